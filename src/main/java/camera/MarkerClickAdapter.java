/*
 * Wraps the raw marker from m in a new c2.g_2 and returns the OnMarkerClickListener's boolean, so
 * the listener's answer flows back to the caller of m.
 */
package camera;

import app.rpc.n_2;

final class MarkerClickAdapter extends n_2 {
    final OnMarkerClickListener listener;

    MarkerClickAdapter(OnMarkerClickListener onMarkerClickListener) {
        this.listener = onMarkerClickListener;
    }

    @Override
    public final boolean m(V1.b_2 remoteMarker) {
        c2.g_2 marker = new c2.g_2(remoteMarker);
        return this.listener.onMarkerClick(marker);
    }
}
