package com.jalmevel.android.common.clients.service;

import U1.g_2;

import Z1.c_2;
import Z1.f_2;

import android.app.Activity;
import android.content.IntentSender;
import android.util.Log;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.w;
import com.google.android.gms.common.api.x_2;
import com.google.android.gms.location.LocationRequest;

/**
 * Keeps the request and activity from checkLocationSettings. On code 0 it starts updates with that
 * same request.
 */
final class LocationSettingsCallback implements x_2 {
    final LocationRequest request;
    final Activity activity;

    LocationSettingsCallback(final LocationRequest request, final Activity activity) {
        this.request = request;
        this.activity = activity;
    }

    @Override
    public final void a(final w w) {
        // Any other result type throws ClassCastException.
        f_2 result = (f_2) w;
        final Status status = result.H();
        final int statusCode = status.c0();
        // Codes other than 8502, 6 and 0 are ignored.
        switch (statusCode) {
            case 8502:
                Log.e(LocationService.class.getSimpleName(),
                        "LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE");
                break;
            case 6:
                Log.e(LocationService.class.getSimpleName(),
                        "LocationSettingsStatusCodes.RESOLUTION_REQUIRED");
                try {
                    status.g0(activity);
                } catch (IntentSender.SendIntentException e) {
                    // the resolution could not be started; nothing else to do
                }
                break;
            // A SecurityException is printed only, as in LocationService.requestLocationUpdates.
            case 0:
                try {
                    g_2 api = c_2.b;
                    api.getClass();
                    api.b(LocationService.apiClient, request, LocationService.locationClient);
                } catch (SecurityException ce) {
                    ce.printStackTrace();
                }
        }
    }
}
