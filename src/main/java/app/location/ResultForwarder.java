/*
 * Notifier that LocationCallbackStub posts for a callback event. When the holder delivers it, it
 * calls handleCallbackEvent on the stub's LocationClient, reached through the static getClient
 * accessor.
 */
package app.location;

import app.category.LocationUpdateListener;

import com.google.android.gms.common.api.internal.ListenerHolder;

final class ResultForwarder implements ListenerHolder.Notifier {
    final LocationCallbackStub client;

    ResultForwarder(LocationCallbackStub stub) {
        this.client = stub;
    }

    @Override // com.google.android.gms.common.api.internal.ListenerHolder.Notifier
    public final void notifyListener(Object obj) {
        LocationUpdateListener listener = (LocationUpdateListener) obj;
        LocationCallbackStub.getClient(this.client).handleCallbackEvent();
    }

    @Override // com.google.android.gms.common.api.internal.ListenerHolder.Notifier
    public final void onNotifyListenerFailed() {
    }
}
