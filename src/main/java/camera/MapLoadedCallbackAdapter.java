/*
 * Runs a presenter's showNearby when o0 fires; GoogleMap.setOnMapLoadedCallback registers it.
 */
package camera;

import app.account.VenuesMapPresenter;
import app.rpc.p_2;

final class MapLoadedCallbackAdapter extends p_2 {
    final OnMapLoadedCallback listener;

    MapLoadedCallbackAdapter(VenuesMapPresenter onMapLoadedCallback) {
        this.listener = onMapLoadedCallback;
    }

    /**
     * The field is typed OnMapLoadedCallback, so o0 casts it back to VenuesMapPresenter to reach
     * showNearby.
     */
    @Override
    public final void o0() {
        ((VenuesMapPresenter) this.listener).showNearby();
    }
}
