/*
 * Stand-in for com.firebase.jobdispatcher.GooglePlayDriver (firebase-jobdispatcher, served by no
 * registry). The real driver hands jobs to Google Play services; this one hands them to Android's
 * JobScheduler (android.app.job), which starts the job's service (a JobService of this package, itself
 * an android.app.job.JobService) when the trigger and constraints are met.
 */
package com.firebase.jobdispatcher;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

public final class GooglePlayDriver {

    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Turns the job into a JobInfo and schedules it. A job whose tag is already pending is left
     * alone unless the job asks to replace it. Returns whether the system accepted the job.
     */
    boolean schedule(Job job) {
        JobScheduler scheduler = scheduler();
        int id = jobId(job.getTag());
        if (!job.shouldReplaceCurrent()) {
            for (JobInfo pending : scheduler.getAllPendingJobs()) {
                if (pending.getId() == id) {
                    return true;
                }
            }
        }
        JobInfo.Builder info = new JobInfo.Builder(id, new ComponentName(context, job.getService()));
        JobTrigger trigger = job.getTrigger();
        long startMillis = trigger.getWindowStart() * 1000L;
        long endMillis = trigger.getWindowEnd() * 1000L;
        if (job.isRecurring()) {
            // Runs once in every window: the period is the window end, the flex the window length.
            info.setPeriodic(endMillis, endMillis - startMillis);
        } else {
            info.setMinimumLatency(startMillis);
            info.setOverrideDeadline(endMillis);
        }
        if ((job.getConstraints() & Constraint.ON_ANY_NETWORK) != 0) {
            info.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        }
        info.setPersisted(job.getLifetime() == Lifetime.FOREVER);
        return scheduler.schedule(info.build()) == JobScheduler.RESULT_SUCCESS;
    }

    void cancelAll() {
        scheduler().cancelAll();
    }

    private JobScheduler scheduler() {
        return (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    /**
     * JobScheduler keys jobs by number, the dispatcher by tag: the same tag gives the same job.
     */
    static int jobId(String tag) {
        return tag.hashCode();
    }
}
