/*
 * Relays info-window clicks to an OnInfoWindowClickListener, wrapping the raw marker in a new
 * c2.g_2 on every call.
 */
package camera;

import app.rpc.f_2;

final class InfoWindowClickAdapter extends f_2 {
    final OnInfoWindowClickListener listener;

    InfoWindowClickAdapter(OnInfoWindowClickListener onInfoWindowClickListener) {
        this.listener = onInfoWindowClickListener;
    }

    @Override
    public final void m(V1.b_2 remoteMarker) {
        // A fresh wrapper is made per click, so two clicks on the same marker give two distinct
        // objects.
        c2.g_2 marker = new c2.g_2( remoteMarker);
        this.listener.onInfoWindowClick(marker);
    }
}
