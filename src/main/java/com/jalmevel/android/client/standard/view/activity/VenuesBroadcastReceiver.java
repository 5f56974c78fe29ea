/*
 * Turns every broadcast it receives into a reloadVenues() call on the activity's presenter,
 * ignoring the intent's action and extras.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the venue list when a merchant or venue changes, when a refresh is asked for, or when
 * the location changes; VenuesActivity registers it for exactly these actions.
 */
final class VenuesBroadcastReceiver extends BroadcastReceiver {
    final VenuesActivity activity;

    VenuesBroadcastReceiver(final VenuesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // A broadcast that arrives before the presenter exists finds nothing to reload.
        if (activity.presenter != null) {
            // The presenter is read on each broadcast, so one created later is used once it
            // exists.
            activity.presenter.reloadVenues();
        }
    }
}
