/*
 * Retries read receipts for push notifications. init() sets up static API, profile, session and
 * context fields, then runs a resend pass. addReadResend stores a notification id in the session
 * and schedules a one-off job that runs 600 to 1200 s later; its onStartJob runs the same pass.
 * The pass drains two session queues, calling ReceiverActions.markPushRead with false for ids from
 * getRegion and true for ids from getUsername. All state is static, so addReadResend and the job
 * stop at their null checks until init() has run in the process.
 */
package com.jalmevel.android.common.clients.service;

import android.content.Context;
import android.util.Log;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.Trigger;

import push.ReceiverActions;

import api.ApiFactory;
import api.RemoteApi;

import app.config.LocationProfile;
import app.config.ProfileFactory;
import app.config.Session;
import app.config.SessionFactory;

import app.util.CollectionUtils;

public class PushReadResender extends JobService {	
	private static FirebaseJobDispatcher jobDispatcher;
	private static Session customerStorage;
	private static LocationProfile settingsStorage;
	private static RemoteApi apiCommunicator;
	private static Context context;
	
	/**
	 * Fields are set in order before doResend(); if a factory throws, the log here is all that
	 * happens, and the fields after it stay null.
	 */
	public static void init(Context context) {
		try {
			apiCommunicator = ApiFactory.create(context);
			final ProfileFactory profileFactory = new ProfileFactory(context);
			settingsStorage = profileFactory.createProfile();
			customerStorage = SessionFactory.createSession(context);
			PushReadResender.context = context;
			doResend();
		} catch (final Exception ex) {
			Log.e(PushReadResender.class.getSimpleName(), "Cannot init message read resender.", ex);
		}
	}
	
	/**
	 * isEmail picks the setter: true stores the id through setEmail, false through setLocale.
	 */
	public static void addReadResend(final String notificationId, final boolean isEmail) {
		try {
			if (customerStorage == null) {
				Log.e(PushReadResender.class.getSimpleName(), "add: customerStorage not initialized.");
				return;
			}
			final Context context = PushReadResender.context;
			if (context == null) {
				Log.e(PushReadResender.class.getSimpleName(), "add: context not initialized.");
				return;
			}
			if (isEmail) {
				customerStorage.setEmail(notificationId);
			} else {
				customerStorage.setLocale(notificationId);
			}
			// The dispatcher is created on the first add and reused afterwards.
			if (jobDispatcher == null) {
				GooglePlayDriver driver = new GooglePlayDriver(context);
				jobDispatcher = new FirebaseJobDispatcher(driver);
			}
			Job.Builder builder = jobDispatcher.newJobBuilder();
			builder.setService(PushReadResender.class);
			builder.setTag("RetryMarkReadJobService");
			builder.setLifetime(Lifetime.FOREVER);
			// The job may run anywhere from 600 to 1200 seconds after scheduling.
			builder.setTrigger(Trigger.executionWindow(600, 1200));
			builder.setRecurring(false);
			// The tag is fixed and replaceCurrent is false, so a job already waiting is kept
			// rather than replaced; since one pass drains both queues, that job also covers ids
			// added later.
			builder.setReplaceCurrent(false);
			Job job = builder.build();
			// mustSchedule throws if scheduling fails; the catch only logs, and the id already
			// stored waits for the next pass.
			jobDispatcher.mustSchedule(job);
		} catch (final Exception ex) {
			Log.e(PushReadResender.class.getSimpleName(), "Cannot add message read resend info.", ex);
		}
	}

	private static void doResend() {
		if (customerStorage == null) {
			Log.e(PushReadResender.class.getSimpleName(), "doResend: customerStorage not initialized.");
			return;
		}
		if (settingsStorage == null) {
			Log.e(PushReadResender.class.getSimpleName(), "doResend: settingsStorage not initialized.");
			return;
		}
		if (apiCommunicator == null) {
			Log.e(PushReadResender.class.getSimpleName(), "doResend: apiCommunicator not initialized.");
			return;
		}
		if (context == null) {
			Log.e(PushReadResender.class.getSimpleName(), "doResend: context not initialized.");
			return;
		}
		// Each getter takes its entry off the queue and gives null or "" once the queue is empty.
		// markPushRead only starts the request, so a receipt that fails again is queued anew for
		// the next run rather than in this loop.
		String notificationId = customerStorage.getRegion();
		while (!CollectionUtils.isEmpty(notificationId)) {
			ReceiverActions.markPushRead(apiCommunicator, customerStorage, settingsStorage, context, notificationId, false);
			notificationId = customerStorage.getRegion();
		}
		notificationId = customerStorage.getUsername();
		while (!CollectionUtils.isEmpty(notificationId)) {
			ReceiverActions.markPushRead(apiCommunicator, customerStorage, settingsStorage, context, notificationId, true);
			notificationId = customerStorage.getUsername();
		}
	}

	@Override
	public final boolean onStartJob(JobParameters job) {
		Log.i(PushReadResender.class.getSimpleName(), "Starting PushReadResender Job");
		doResend();
		// false tells the dispatcher no work is still running, since the pass only starts its
		// requests; the job is then done.
		return false;
	}

	@Override
	public final boolean onStopJob(JobParameters job) {
		Log.i(PushReadResender.class.getSimpleName(), "Stopping PushReadResender Job");
		// false means a job stopped early is not retried.
		return false;
	}
}
