package com.jalmevel.android.client.standard;

import reporting.ReportLog;

import android.content.Context;

import com.firebase.jobdispatcher.e;
import com.firebase.jobdispatcher.g_2;
import com.firebase.jobdispatcher.o_2;
import com.firebase.jobdispatcher.p_2;
import com.jalmevel.android.client.standard.service.LocationUpdateJobService;

import scheduling.JobTriggers;

import app.push.PushApplication;

public class StandardJalmevelApplication extends PushApplication {
    
    /**
     * Created on the first scheduling call and reused afterwards. Until then, cancelAllJobs does
     * nothing.
     */
    private static e dispatcher;
    
    @Override
    public final void initializeComponents() {

    }
    
    @Override
    public final void onCreate() {
        super.onCreate();
        
        // Runs after super.onCreate, so the base application setup completes first.
        ReportLog.init(this.getApplicationContext());
    }

    public static void scheduleLocationJob(Context context)
    {
        if(dispatcher==null)
            dispatcher = new e(new g_2(context));

        o_2 builder = dispatcher.c();
        builder.w(LocationUpdateJobService.class);
        builder.x("LocationUpdateJobService");
        builder.t();
        // Window bounds are 600 and 1200; the end is twice the start.
        builder.y(JobTriggers.executionWindow(10 * 60, 10 * 60 * 2));
        builder.u(true);
        builder.s(2);
        builder.v(false);
        p_2 job = builder.r();

        // The builder settings only take effect once the built job is passed here.
        dispatcher.b(job);
    }
    
    public static void cancelAllJobs()
    {
        if(dispatcher!=null)
            dispatcher.a();
    }
}
