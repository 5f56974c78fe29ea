/*
 * Forwards map clicks, which arrive through D with their LatLng, to a VenuesMapPresenter
 * registered by GoogleMap.setOnMapClickListener.
 */
package camera;

import app.account.VenueMapListener;
import app.account.VenuesMapPresenter;
import app.rpc.h;

import com.google.android.gms.maps.model.LatLng;

final class MapClickAdapter extends h {
    final VenueMapListener listener;

    MapClickAdapter(VenuesMapPresenter onMapClickListener) {
        this.listener = onMapClickListener;
    }

    /**
     * The field is typed VenueMapListener but holds the presenter, so D casts it back to
     * VenuesMapPresenter to reach onMapClicked.
     */
    @Override
    public final void D(LatLng latLng) {
        ((VenuesMapPresenter) this.listener).onMapClicked(latLng);
    }
}
