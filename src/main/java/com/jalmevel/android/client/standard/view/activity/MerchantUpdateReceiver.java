/*
 * Broadcast receiver created for one VenueActivity, which it keeps in the venue field. On each
 * broadcast it only writes a warning to the log and leaves the activity and the intent untouched.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

final class MerchantUpdateReceiver extends BroadcastReceiver {
    final VenueActivity venue;

    MerchantUpdateReceiver(VenueActivity venueActivity) {
        super();
        this.venue = venueActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Log.w("B0", "TODO: Handle updated merchant details!");
    }
}
