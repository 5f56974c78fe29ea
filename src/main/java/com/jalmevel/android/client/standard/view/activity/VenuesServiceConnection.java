/*
 * Links the Android binding callbacks to VenuesActivity. On connect it unwraps the binder into the
 * service object and records the binding on the activity; on disconnect it clears both, so the
 * activity's two fields change together.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import push.VenuesService;

/**
 * Keeps the activity's reference to the bound LocationService.
 */
final class VenuesServiceConnection implements ServiceConnection {
    final VenuesActivity activity;

    VenuesServiceConnection(final VenuesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(final ComponentName className, final IBinder service) {
        // The binder must be the in-process VenuesService from LocationService.onBind, or the cast
        // fails. isBound makes onStop unbind the service.
        final VenuesService binder = (VenuesService) service;
        activity.locationService = binder.getService();
        activity.isBound = true;
    }

    @Override
    public final void onServiceDisconnected(final ComponentName className) {
        // Both fields are cleared, so the activity treats the service as gone until the next
        // connection.
        activity.isBound = false;
        // onServiceDisconnected runs when the connection to the service is lost, not after
        // unbindService, so this is not the normal unbinding path.
        activity.locationService = null;
    }
}
