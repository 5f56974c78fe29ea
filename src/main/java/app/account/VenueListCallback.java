/*
 * Handles a VenueGroups response. Its vouchers are stored as the presenter's clusters and its
 * offers as single venues, then old markers are removed and the new set is drawn.
 */
package app.account;

import app.http.ResultCallback;
import app.rewards.model.VenueGroups;

final class VenueListCallback implements ResultCallback {
    final VenuesMapPresenter presenter;

    VenueListCallback(VenuesMapPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onResult(Object result) {
        VenueGroups venues = (VenueGroups) result;
        presenter.venueClusters = venues.getVouchers();
        presenter.venueList = venues.getOffers();
        presenter.clearMarkers();
        VenuesMapPresenter.addMarkers(presenter);
    }
}
