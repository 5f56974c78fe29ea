package com.jalmevel.android.common.clients.service;

import android.content.Context;
import android.util.Log;

import com.firebase.jobdispatcher.e;
import com.firebase.jobdispatcher.g_2;
import com.firebase.jobdispatcher.o_2;
import com.firebase.jobdispatcher.p_2;
import com.firebase.jobdispatcher.x_2;

import f1.k_2;

import push.ReceiverActions;

import api.ApiFactory;
import api.RemoteApi;

import app.config.LocationProfile;
import app.config.ProfileFactory;
import app.config.Session;
import app.config.SessionFactory;

/**
 * All state is static and set by init. Until init succeeds, addReadResend and doResend log and
 * return.
 */
public class PushReadResender extends x_2 {	
	private static e jobDispatcher;
	private static Session customerStorage;
	private static LocationProfile settingsStorage;
	private static RemoteApi apiCommunicator;
	private static Context context;
	
	/**
	 * Any exception is logged and leaves later fields unset. doResend runs last, so entries
	 * already pending are sent at once.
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
			// isEmail true goes to setEmail and false to setLocale.
			if (isEmail) {
				customerStorage.setEmail(notificationId);
			} else {
				customerStorage.setLocale(notificationId);
			}
			// Built on first use and reused by later calls.
			if (jobDispatcher == null) {
				g_2 driver = new g_2(context);
				jobDispatcher = new e(driver);
			}
			// The job is rebuilt and handed to the dispatcher on every call.
			o_2 builder = jobDispatcher.c();
			builder.w(PushReadResender.class);
			builder.x("RetryMarkReadJobService");
			builder.t();
			builder.y(k_2.a(600, 1200));
			builder.u(false);
			builder.v(false);
			p_2 job = builder.r();
			jobDispatcher.b(job);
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
		// Each loop ends only when its getter returns null, so markPushRead has to consume the
		// entry. An id left in place repeats forever on this thread.
		String notificationId = customerStorage.getRegion();
		while (notificationId != null) {
			ReceiverActions.markPushRead(apiCommunicator, customerStorage, settingsStorage, context, notificationId, false);
			notificationId = customerStorage.getRegion();
		}
		notificationId = customerStorage.getUsername();
		while (notificationId != null) {
			ReceiverActions.markPushRead(apiCommunicator, customerStorage, settingsStorage, context, notificationId, true);
			notificationId = customerStorage.getUsername();
		}
	}

	@Override
	public final boolean b() {
		Log.i(PushReadResender.class.getSimpleName(), "Starting PushReadResender Job");
		doResend();
		return true;
	}

	@Override
	public final void c() {
		Log.i(PushReadResender.class.getSimpleName(), "Stopping PushReadResender Job");
	}
}
