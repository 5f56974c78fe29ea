/*
 * Keeps a Play services location client in a sticky service and feeds fused location updates to a
 * shared LocationTracker. The client, the tracker and a pending settings check are held in static
 * fields. This lets an activity call start() and checkLocationSettings() directly, and lets
 * LocationSettingsCallback reach the same client and tracker. start() launches the service; if the
 * client is not yet connected, the activity and priority wait until onConnected, which first
 * requests updates at priority 2 and then runs the settings check. onDestroy removes the updates,
 * disconnects and drops the pending activity.
 */
package com.jalmevel.android.common.clients.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsApi;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.category.LocationTracker;
import app.category.PlayServicesAvailability;

import push.VenuesService;

public class LocationService extends Service implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Shared with LocationSettingsCallback; null until onCreate builds it, and still set after
     * onDestroy disconnects it, so callers also test isConnected().
     */
    static GoogleApiClient apiClient;
    static LocationTracker locationClient;
    /**
     * Set by start() while the client is not connected; onConnected clears it before use, so each
     * stored request is checked once.
     */
    private static Activity pendingActivity;
    private static int pendingPriority;
    VenuesService binder = new VenuesService(this);
    public static final int RESULT_OK = 0;

    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Updates every 80 s, no faster than every 40 s, and only after a move of at least 50 m; the
     * priority is mapped through LocationPriority.
     */
    private static LocationRequest createLocationRequest(final int priority) {
        LocationRequest request = new LocationRequest();
        request.setInterval(80000);
        request.setFastestInterval(40000);
        request.setPriority(LocationPriority.toRequestPriority(priority));
        request.setSmallestDisplacement(50f);
        return request;
    }

    /**
     * Does nothing when apiClient is null or not connected. The result goes to
     * LocationSettingsCallback, which keeps the request and activity.
     */
    public static void checkLocationSettings(final Activity activity, final int priority) {
        if (apiClient != null && apiClient.isConnected()) {
            final LocationRequest request = createLocationRequest(priority);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
            builder.addLocationRequest(request);
            builder.setAlwaysShow(true);
            SettingsApi api = LocationServices.SettingsApi;
            LocationSettingsRequest settings = builder.build();
            // getClass() throws NullPointerException if the API field is null, before the callback
            // is built.
            api.getClass();
            LocationSettingsCallback resultCallback = new LocationSettingsCallback(request, activity);
            api.checkLocationSettings(apiClient, settings).setResultCallback(resultCallback);
        }
    }

    /**
     * Starts this service, which connects to Play services and then requests updates, and asks the
     * user to turn location on when the settings do not allow the given priority.
     */
    public static void start(final Activity activity, final int priority) {
        // Called even when already connected; starting a running service only delivers another
        // onStartCommand.
        activity.startService(new Intent(activity, LocationService.class));
        if (apiClient != null && apiClient.isConnected()) {
            checkLocationSettings(activity, priority);
        } else {
            pendingActivity = activity;
            pendingPriority = priority;
        }
    }

    public static void requestLocationUpdates() {
        // Always priority 2, whatever start() was given; a passing settings check later requests
        // again with the caller's priority.
        LocationRequest request = createLocationRequest(2);
        try {
            FusedLocationProviderApi api = LocationServices.FusedLocationApi;
            api.getClass();
            // A SecurityException, as thrown without location permission, is printed and
            // swallowed, so no updates arrive.
            api.requestLocationUpdates(apiClient, request, locationClient);
        } catch (SecurityException ce) {
            ce.printStackTrace();
        }
    }

    @Override
    public final void onConnectionSuspended(int arg0) {
        Log.e(LocationService.class.getSimpleName(), "Google play connection suspended! " + arg0);
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        Log.e(LocationService.class.getSimpleName(), "Google play connection failed! " + connectionResult);
    }

    @Override
    public final void onConnected(Bundle arg0) {
        requestLocationUpdates();
        // Updates are requested before the settings check, and the pending activity is cleared
        // first so a later reconnect does not repeat the check.
        if (pendingActivity != null) {
            final Activity activity = pendingActivity;
            pendingActivity = null;
            checkLocationSettings(activity, pendingPriority);
        }
    }

    @Override
    public final void onCreate() {
        // Taken before the availability check, so the tracker is set even when no client gets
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
        // Only status 4 builds and connects a client; with any other status apiClient stays as it
        // was and a pending start() request keeps waiting.
        if (status == 4) {
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
            builder.addConnectionCallbacks(this);
            builder.addOnConnectionFailedListener(this);
            builder.addApi(LocationServices.API);
            // Assigned before connect() runs, so anything that follows from connect() already sees
            // the new client.
            final GoogleApiClient client = apiClient = builder.build();
            client.connect();
        }
    }

    @Override
    public final void onDestroy() {
        // A failure to remove updates goes to Crashlytics and does not stop disconnect() or
        // super.onDestroy().
        if (apiClient != null) {
            try {
                FusedLocationProviderApi api = LocationServices.FusedLocationApi;
                api.getClass();
                api.removeLocationUpdates(apiClient, locationClient);
            } catch (Exception ex) {
                FirebaseCrashlytics.getInstance().recordException(ex);
            }
            apiClient.disconnect();
        }
        pendingActivity = null;
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed; the intent is
        // ignored.
        return START_STICKY;
    }

    public static void checkConnection() {
        if (apiClient != null) {
        	apiClient.isConnected();
        }
    }
}
