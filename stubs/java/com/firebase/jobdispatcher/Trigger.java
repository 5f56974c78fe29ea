/*
 * Stand-in for com.firebase.jobdispatcher.Trigger (firebase-jobdispatcher, served by no registry):
 * the factory of job triggers. Only the member the app calls.
 */
package com.firebase.jobdispatcher;

public final class Trigger {

    /** The default of a job without a trigger: run as soon as possible. */
    static final JobTrigger NOW = new JobTrigger(0, 0);

    private Trigger() {
    }

    /**
     * A trigger that lets the job run between windowStart and windowEnd seconds from now (for a
     * recurring job: once in every such window).
     */
    public static JobTrigger executionWindow(int windowStart, int windowEnd) {
        if (windowStart < 0) {
            throw new IllegalArgumentException("Window start can't be less than 0");
        }
        if (windowEnd < windowStart) {
            throw new IllegalArgumentException("Window end can't be less than window start");
        }
        return new JobTrigger(windowStart, windowEnd);
    }
}
