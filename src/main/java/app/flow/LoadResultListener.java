package app.flow;

import app.http.ResultCallback;
import app.rewards.model.VenueGroups;

/**
 * Handles a venue-group result: it replaces both lists, rebuilds the markers, and then ends the
 * loading state, which may start a queued reload.
 */
final class LoadResultListener implements ResultCallback {
    final RoutePresenter owner;

    LoadResultListener(RoutePresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(Object result) {
        // Assumes the loader delivers VenueGroups; any other type causes a ClassCastException.
        VenueGroups groups = (VenueGroups) result;
        RoutePresenter presenter = this.owner;
        presenter.clusters = groups.getVouchers();
        presenter.venues = groups.getOffers();
        // Markers are rebuilt only after both fields are assigned, so they never mix old and new
        // data.
        RoutePresenter.showMarkers(presenter);
        RoutePresenter.finishLoad(presenter);
    }
}
