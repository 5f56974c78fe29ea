/*
 * Handles the answer to the settings check made by LocationService.checkLocationSettings, keeping
 * the request and the activity that asked. For status code 0 it starts fused updates with the kept
 * request to LocationService's shared tracker. When a resolution is required it opens the system
 * dialog on the activity. The change-unavailable code is only logged.
 */
package com.jalmevel.android.common.clients.service;

import android.app.Activity;
import android.content.IntentSender;
import android.util.Log;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsResult;

final class LocationSettingsCallback implements ResultCallback {
    final LocationRequest request;
    final Activity activity;

    LocationSettingsCallback(final LocationRequest request, final Activity activity) {
        this.request = request;
        this.activity = activity;
    }

    @Override
    public final void onResult(final Result w) {
        // The cast assumes the result came from a settings check; any other Result type throws
        // ClassCastException.
        LocationSettingsResult result = (LocationSettingsResult) w;
        final Status status = result.getStatus();
        final int statusCode = status.getStatusCode();
        // There is no default branch, so any status code other than these three is dropped
        // silently.
        switch (statusCode) {
            case 8502:
                Log.e(LocationService.class.getSimpleName(),
                        "LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE");
                break;
            case 6:
                Log.e(LocationService.class.getSimpleName(),
                        "LocationSettingsStatusCodes.RESOLUTION_REQUIRED");
                try {
                    // 2000 is the request code the activity gets back in onActivityResult with the
                    // user's answer.
                    status.startResolutionForResult(activity, 2000);
                } catch (IntentSender.SendIntentException e) {
                    // the resolution could not be started; nothing else to do
                }
                break;
            case 0:
                try {
                    FusedLocationProviderApi api = LocationServices.FusedLocationApi;
                    api.getClass();
                    // Uses LocationService's static client and tracker, so
                    // LocationService.onDestroy removes these updates too; a SecurityException is
                    // printed and ignored.
                    api.requestLocationUpdates(LocationService.apiClient, request, LocationService.locationClient);
                } catch (SecurityException ce) {
                    ce.printStackTrace();
                }
        }
    }
}
