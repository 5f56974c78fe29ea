/*
 * Stand-in for com.firebase.jobdispatcher.Lifetime (firebase-jobdispatcher, served by no registry):
 * how long a scheduled job survives. FOREVER keeps it across reboots (a persisted JobScheduler job,
 * which needs the RECEIVE_BOOT_COMPLETED permission).
 */
package com.firebase.jobdispatcher;

public final class Lifetime {

    public static final int UNTIL_NEXT_BOOT = 1;

    public static final int FOREVER = 2;

    private Lifetime() {
    }
}
