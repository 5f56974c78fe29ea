/*
 * Receives location events over a binder and forwards each one to the listener holder of the
 * LocationClient it wraps. A location update is delivered as a LocationNotifier, and a callback
 * event is delivered as a ResultForwarder, which calls back into the same client. registerListener
 * installs the holder, and flushLocations clears it so that later events have no listener to
 * reach.
 */
package app.location;

import locationbinder.LocationListenerBinderStub;

import android.location.Location;

import com.google.android.gms.common.api.internal.ListenerHolder;

final class LocationCallbackStub extends LocationListenerBinderStub {
    private final LocationClient service;

    LocationCallbackStub(LocationClient service) {
        this.service = service;
    }

    static LocationClient getClient(LocationCallbackStub stub) {
        return stub.service;
    }

    final void registerListener(ListenerHolder listener) {
        this.service.setListenerHolder(listener);
    }

    final void flushLocations() {
        this.service.getListenerHolder().clear();
    }

    @Override // locationbinder.LocationListenerBinderStub
    public final void onCallbackEvent() {
        this.service.getListenerHolder().notifyListener(new ResultForwarder(this));
    }

    @Override // locationbinder.LocationListenerBinderStub
    public final void onLocationChanged(Location location) {
        this.service.getListenerHolder().notifyListener(new LocationNotifier(location));
    }
}
