/*
 * Ties VenuesMapFragment to the location service: on connect it marks the fragment bound, takes
 * the service from the binder and asks for updates; on disconnect it clears both.
 */
package com.jalmevel.android.common.clients.view.fragment;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import push.VenuesService;

final class VenuesMapServiceConnection implements ServiceConnection {
    final VenuesMapFragment fragment;

    VenuesMapServiceConnection(final VenuesMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onServiceConnected(final ComponentName className, final IBinder service) {
        final VenuesMapFragment fragment = this.fragment;
        fragment.serviceBound = true;
        // The cast relies on the service returning a VenuesService binder, as
        // LocationService.onBind does.
        VenuesService binder = (VenuesService) service;
        fragment.locationService = binder.getService();
        // Called only after the bound flag and the service are set, so the fragment can use them.
        fragment.requestLocationUpdates();
    }

    @Override
    public final void onServiceDisconnected(final ComponentName arg0) {
        final VenuesMapFragment fragment = this.fragment;
        fragment.serviceBound = false;
        fragment.locationService = null;
    }
}
