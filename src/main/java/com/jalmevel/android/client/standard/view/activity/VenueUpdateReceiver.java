/*
 * Receiver tied to one VenueActivity. Each broadcast hands the intent's extras to that activity's
 * presenter through onPointsReceived.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.flow.VenuePresenter;

final class VenueUpdateReceiver extends BroadcastReceiver {
    final VenueActivity venue;

    VenueUpdateReceiver(VenueActivity venueActivity) {
        super();
        this.venue = venueActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The presenter is read at receive time, so it must already be set on the activity. The
        // extras are null when the intent has none.
        VenuePresenter presenter = this.venue.presenter;
        Bundle extras = intent.getExtras();
        presenter.onPointsReceived(extras);
    }
}
