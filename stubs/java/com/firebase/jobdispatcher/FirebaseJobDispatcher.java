/*
 * Stand-in for com.firebase.jobdispatcher.FirebaseJobDispatcher (firebase-jobdispatcher, served by no
 * registry): the entry point the app schedules its jobs through. Only the members the app calls; the
 * driver hands each job on to Android's JobScheduler.
 */
package com.firebase.jobdispatcher;

public final class FirebaseJobDispatcher {

    private final GooglePlayDriver driver;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    /**
     * Schedules the job, or throws when the system refuses it.
     */
    public void mustSchedule(Job job) {
        if (!driver.schedule(job)) {
            throw new ScheduleFailedException("Failed to schedule job " + job.getTag());
        }
    }

    /**
     * Cancels every job scheduled through the driver.
     */
    public void cancelAll() {
        driver.cancelAll();
    }

    /**
     * Thrown by mustSchedule when the system does not accept the job.
     */
    public static final class ScheduleFailedException extends RuntimeException {
        public ScheduleFailedException(String message) {
            super(message);
        }
    }
}
