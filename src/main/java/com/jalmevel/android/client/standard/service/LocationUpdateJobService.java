/*
 * Recurring job that requests one fused location fix and prunes old stored locations for the
 * logged-in user. onStartJob checks location permission and Play Services, issues the location
 * request with a LocationResultCallback bound to this service, then loads profile and session,
 * opens the location store and deletes entries older than the profile's retention period. Fixes
 * arrive later through LocationResultCallback into onLocationChanged, which stores them under
 * userId once locationStore is set.
 */
package com.jalmevel.android.client.standard.service;

import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.category.PlayServicesAvailability;

import app.config.LocationProfile;
import app.config.ProfileFactory;
import app.config.SessionFactory;

import app.store.DisplayConfig;
import app.store.LocationStore;

public class LocationUpdateJobService extends JobService implements LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    
    private FusedLocationProviderClient locationClient;

    /**
     * Session id read in onStartJob; locations are saved and pruned under this id.
     */
    private long userId;
    
    private LocationCallback locationCallback;

    public static final int STATUS_OK = 0;


    private LocationStore locationStore;

    /**
     * Logs at error level only when vivax is true; every call in this class passes true.
     */
    private static void logError(String message, boolean vivax) {
        if (vivax) Log.e("LocationUpdateJobService", message);
    }


    @Override
    public final void onCreate() {
        super.onCreate();
    }

    @Override
    public final boolean onStartJob(JobParameters job) {

        // A result other than 0 (PERMISSION_GRANTED) means coarse location is not granted, so the
        // job ends before any request is made.
        if(ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != 0)
        {
            logError("Location permission not granted.", true);
            stopSelfResult(2);
            // Returning false tells the dispatcher no work is still running for this run.
            return false;
        }

        PlayServicesAvailability googlePlay;

        try
        {
            getApplicationContext();
            googlePlay = PlayServicesAvailability.getInstance();
        }
        catch(Exception e)
        {
            e.printStackTrace();
            logError("GooglePlayManager creation exception: " + e.getMessage(), true);
            stopSelfResult(2);
            return false;
        }


        // Any status other than 4 ends the job before a location client is created.
        if(googlePlay.checkStatus(this) != 4)
        {
            logError("GooglePlayServices not enabled.", true);
            stopSelfResult(2);
            return false;
        }


        Api locationApi = LocationServices.API;
        locationClient = new FusedLocationProviderClient(this);
        locationCallback = new LocationResultCallback(this);

        // One fix is requested (numUpdates 1), with a 4-minute interval, a 2-minute fastest
        // interval and a 50-metre minimum displacement.
        LocationRequest req = LocationRequest.create();
        req.setInterval(240000L);
        req.setFastestInterval(120000L);
        req.setPriority(100);
        req.setNumUpdates(1);
        req.setSmallestDisplacement(50f);

        try {
            // Callbacks are delivered on the looper of the thread running onStartJob; a failed
            // request reaches only FailureListener.
            locationClient.requestLocationUpdates(req, locationCallback, Looper.myLooper()).addOnFailureListener(new FailureListener(this));
        }
        catch(SecurityException si) {
            si.printStackTrace();
            si.getMessage();
            stopSelfResult(2);

        }

        LocationProfile storage;
        
        try
        {
            storage = new ProfileFactory(getApplicationContext()).createProfile();
            userId = SessionFactory.createSession(getApplicationContext()).getId();
        }
        catch(Exception e)
        {
            e.printStackTrace();
            logError("SettingsStorage creation error: " + e.getMessage(), true);
            // This path returns false without calling stopSelfResult.
            return false;
        }
        
        if(!storage.isReady())
        {
            logError("User is not logged in.", true);
            stopSelfResult(2);
            return false;
        }
        
        // The store is initialised before getLocationStore is read.
        DisplayConfig.init(this.getApplicationContext());
        
        locationStore = DisplayConfig.getLocationStore();

        // 24L makes the product long: 30 days gives 2,592,000,000 ms, while in int arithmetic 25
        // days (2,160,000,000 ms) would already overflow.
        long unixTimeHistory = storage.getMyRoutePreservationInDays() * 24L * 60 * 60 * 1000;
        long beforeInt = new Date().getTime() - unixTimeHistory;
        
        // Removes this user's stored locations with timestamps before now minus the retention
        // period.
        locationStore.deleteBefore(userId, beforeInt);
        
        // true tells the dispatcher the job is still working while the location request is
        // pending.
        return true;
    }

    @Override
    public final boolean onStopJob(JobParameters job) {
        // false asks the dispatcher not to retry this run when it is stopped early.
        return false;
    }
    
    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onConnected(Bundle res) {

    }

    @Override
    public final void onConnectionSuspended(int reason) {
        stopSelfResult(1);
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        int errorCode = result.getErrorCode();
        logError("Google Play Services onConnectionFailed: " + errorCode, true);
        stopSelfResult(2);
    }

    @Override
    public final void onLocationChanged(Location location) {

        // gpsData collects time, latitude, longitude, provider, accuracy and speed, each separated
        // by CRLF.
        Date date = new Date(location.getTime());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
        String gpsData = "";

        gpsData = dateFormat.format(date);
        gpsData+="\r\n";

        gpsData+=Double.toString(location.getLatitude());
        gpsData+="\r\n";
        gpsData+=Double.toString(location.getLongitude());
        gpsData+="\r\n";
        gpsData+=location.getProvider();
        gpsData+="\r\n";
        gpsData+=location.getAccuracy();
        gpsData+="\r\n";
        gpsData+=location.getSpeed();

        // locationStore stays null until onStartJob() gets past the login check. Fixes without
        // accuracy are never stored.
        if(locationStore != null && location.hasAccuracy())
        {
            // The fix's own time in milliseconds is stored, not the time it was received.
            locationStore.saveLocation(userId, location.getLatitude(), location.getLongitude(), location.getTime(), location.getAccuracy());
        }
    }

}
