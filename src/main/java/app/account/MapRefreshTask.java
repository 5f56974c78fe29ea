/*
 * ContextProvider that remembers the arguments of the latest VenuesMapPresenter.loadVenues call;
 * loadVenues stores them before each request. release() calls loadVenues again with them. Before
 * the first load, bounds is null, zoom is 0 and animated is false.
 */
package app.account;

import android.content.Context;

import app.http.ContextProvider;
import com.google.android.gms.maps.model.LatLngBounds;

final class MapRefreshTask extends ContextProvider {
    private Context context;
    final VenuesMapPresenter presenter;
    private LatLngBounds bounds;
    private int zoom;
    private boolean animated;

    MapRefreshTask(VenuesMapPresenter presenter, Context context) {
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public final Context getContext() {
        return this.context;
    }

    @Override
    public final void release() {
        this.presenter.loadVenues(this.bounds, this.zoom, this.animated);
    }

    public final void setBounds(LatLngBounds bounds) {
        this.bounds = bounds;
    }

    public final void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public final void setZoom(int zoom) {
        this.zoom = zoom;
    }
}
