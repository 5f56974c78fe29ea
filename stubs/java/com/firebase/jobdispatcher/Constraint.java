/*
 * Stand-in for com.firebase.jobdispatcher.Constraint (firebase-jobdispatcher, served by no registry):
 * the conditions a job waits for. Only the constraint the app uses.
 */
package com.firebase.jobdispatcher;

public final class Constraint {

    /** The job runs only while some network is connected. */
    public static final int ON_ANY_NETWORK = 2;

    private Constraint() {
    }
}
