/*
 * Stand-in for com.firebase.jobdispatcher.JobService (firebase-jobdispatcher, served by no registry):
 * the base class of the app's job services. It is an android.app.job.JobService, so Android's
 * JobScheduler binds and runs the app's service itself when a job scheduled by GooglePlayDriver is due
 * (the service needs android:permission="android.permission.BIND_JOB_SERVICE" in the manifest).
 */
package com.firebase.jobdispatcher;

public abstract class JobService extends android.app.job.JobService {

    /**
     * Called when the job is due. Returns true while work is still going on in the background.
     */
    public abstract boolean onStartJob(JobParameters job);

    /**
     * Called when the system stops the job early. Returns true to have it run again.
     */
    public abstract boolean onStopJob(JobParameters job);

    @Override
    public final boolean onStartJob(android.app.job.JobParameters params) {
        return onStartJob(new JobParameters());
    }

    @Override
    public final boolean onStopJob(android.app.job.JobParameters params) {
        return onStopJob(new JobParameters());
    }
}
