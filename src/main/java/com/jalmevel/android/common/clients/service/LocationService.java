package com.jalmevel.android.common.clients.service;

import U1.g_2;
import U1.o_2;

import Z1.c_2;
import Z1.d_2;
import Z1.e;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.google.android.gms.common.api.internal.c0_2;
import com.google.android.gms.common.api.p_2;
import com.google.android.gms.common.api.q;
import com.google.android.gms.location.LocationRequest;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.category.LocationTracker;
import app.category.PlayServicesAvailability;

import push.VenuesService;

import z1.b_2;

/**
 * The client fields are static so static helpers and LocationSettingsCallback can use them without
 * a service reference. onDestroy does not clear them.
 */
public class LocationService extends Service implements p_2, q {
    static c0_2 apiClient;
    static LocationTracker locationClient;
    VenuesService binder = new VenuesService(this);
    public static final int RESULT_OK = 0;

    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

    private static LocationRequest createLocationRequest(final int priority) {
        LocationRequest request = new LocationRequest();
        request.n0(80000);
        request.m0();
        request.p0(R2.a_2.a(priority));
        request.q0();
        return request;
    }

    /**
     * Does nothing when apiClient is null or its n() check fails. The result goes to
     * LocationSettingsCallback, which keeps the request and activity.
     */
    public static void checkLocationSettings(final Activity activity, final int priority) {
        if (apiClient != null && apiClient.n()) {
            final LocationRequest request = createLocationRequest(priority);
            d_2 builder = new d_2();
            builder.a(request);
            builder.c();
            o_2 api = c_2.c;
            e settings = builder.b();
            // getClass() throws NullPointerException if the static api is null, before any request
            // is made.
            api.getClass();
            LocationSettingsCallback resultCallback = new LocationSettingsCallback(request, activity);
            o_2.a(apiClient, settings).j(resultCallback);
        }
    }

    public static void requestLocationUpdates() {
        // Priority is always 2 here. A SecurityException, such as one from a missing location
        // permission, is printed and not retried.
        LocationRequest request = createLocationRequest(2);
        try {
            g_2 api = c_2.b;
            api.getClass();
            api.b(apiClient, request, locationClient);
        } catch (SecurityException ce) {
            ce.printStackTrace();
        }
    }

    @Override
    public final void onConnectionSuspended(int arg0) {
        Log.e(LocationService.class.getSimpleName(), "Google play connection suspended! " + arg0);
    }

    @Override
    public final void onConnectionFailed(b_2 connectionResult) {
        Log.e(LocationService.class.getSimpleName(), "Google play connection failed! " + connectionResult);
    }

    @Override
    public final void onConnected(Bundle arg0) {
        requestLocationUpdates();
    }

    @Override
    public final void onCreate() {
        // locationClient is set before the availability check, so it exists even when no client is
        // built.
        locationClient = LocationTracker.getInstance(getApplicationContext());
        PlayServicesAvailability availability;
        try {
            getApplicationContext();
            availability = PlayServicesAvailability.getInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        final int status = availability.checkStatus(this);
        // The client is only built when checkStatus returns 4. Otherwise apiClient keeps whatever
        // value it had.
        if (status == 4) {
            com.google.android.gms.common.api.o_2 builder = new com.google.android.gms.common.api.o_2(this);
            builder.b(this);
            builder.c(this);
            builder.a(c_2.a);
            // Assigned before j() runs, so anything that follows from j() already sees the new
            // client.
            final c0_2 client = apiClient = builder.d();
            client.j();
        }
    }

    @Override
    public final void onDestroy() {
        // A failure to remove updates goes to Crashlytics and does not stop k() or
        // super.onDestroy().
        if (apiClient != null) {
            try {
                g_2 api = c_2.b;
                api.getClass();
                api.a(apiClient, locationClient);
            } catch (Exception ex) {
                FirebaseCrashlytics.getInstance().recordException(ex);
            }
            apiClient.k();
        }
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is never read, so the null intent a sticky restart may deliver makes no
        // difference.
        return START_STICKY;
    }

    public static void checkConnection() {
        if (apiClient != null) {
        	apiClient.n();
        }
    }
}
