/*
 * Broadcast receiver that moves the fragment's map to the user's location when a location-changed
 * broadcast arrives; other actions are ignored.
 */
package com.jalmevel.android.common.clients.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.config.LocationProfile;

final class VenuesMapReceiver extends BroadcastReceiver {
    final VenuesMapFragment fragment;

    VenuesMapReceiver(final VenuesMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        // An unchanged location, equal to mapController.getLocation(), triggers no goToUserLocation()
        // call.
        if (action.equals(LocationProfile.locationChangedAction)) {
            final VenuesMapFragment fragment = this.fragment;
            // A null lastLocation always moves the map.
            if (fragment.lastLocation == null || !fragment.lastLocation.equals(fragment.mapController.getLocation())) {
                fragment.mapController.goToUserLocation();
            }
        }
    }
}
