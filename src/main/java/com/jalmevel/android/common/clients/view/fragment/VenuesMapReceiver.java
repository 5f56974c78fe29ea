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
        // An unchanged location, equal to mapController.j(), triggers no p() call.
        if (action.equals(LocationProfile.locationChangedAction)) {
            final VenuesMapFragment fragment = this.fragment;
            if (fragment.lastLocation == null || !fragment.lastLocation.equals(fragment.mapController.j())) {
                fragment.mapController.p();
            }
        }
    }
}
