/*
 * Stand-in for com.firebase.jobdispatcher.JobTrigger (firebase-jobdispatcher, served by no registry):
 * when a job may run, as a window in seconds from the time it is scheduled. Made by Trigger.
 */
package com.firebase.jobdispatcher;

public final class JobTrigger {

    private final int windowStart;
    private final int windowEnd;

    JobTrigger(int windowStart, int windowEnd) {
        this.windowStart = windowStart;
        this.windowEnd = windowEnd;
    }

    int getWindowStart() {
        return windowStart;
    }

    int getWindowEnd() {
        return windowEnd;
    }
}
