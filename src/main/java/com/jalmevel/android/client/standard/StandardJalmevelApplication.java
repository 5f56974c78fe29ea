/*
 * Application class that creates the shared job dispatcher at startup and offers static helpers to
 * schedule the recurring location job and to cancel all scheduled jobs.
 */
package com.jalmevel.android.client.standard;

import reporting.ReportLog;

import android.content.Context;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.Trigger;
import com.jalmevel.android.client.standard.service.LocationUpdateJobService;

import app.push.PushApplication;

public class StandardJalmevelApplication extends PushApplication {
    
    /**
     * Created when the application starts, so cancelAllJobs also reaches jobs scheduled by an
     * earlier process.
     */
    private static FirebaseJobDispatcher dispatcher;
    
    @Override
    public final void initializeComponents() {

    }
    
    @Override
    public final void onCreate() {
        super.onCreate();
        dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(this));
        
        ReportLog.init(this.getApplicationContext());
    }

    public static void scheduleLocationJob(Context context)
    {
        // Created here from the caller's context when scheduling happens before onCreate has set
        // the dispatcher.
        if(dispatcher==null)
            dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));

        Job.Builder builder = dispatcher.newJobBuilder();
        builder.setService(LocationUpdateJobService.class);
        builder.setTag("LocationUpdateJobService");
        builder.setLifetime(Lifetime.FOREVER);
        // The job may run between 600 and 1200 seconds, that is 10 to 20 minutes, after each
        // scheduling, and repeats because it is recurring.
        builder.setTrigger(Trigger.executionWindow(10 * 60, 10 * 60 * 2));
        builder.setRecurring(true);
        builder.setConstraints(2);
        // With replaceCurrent false, a job already scheduled under the same tag is kept instead of
        // being replaced.
        builder.setReplaceCurrent(false);
        Job job = builder.build();

        dispatcher.mustSchedule(job);
    }
    
    public static void cancelAllJobs()
    {
        if(dispatcher!=null)
            dispatcher.cancelAll();
    }
}
