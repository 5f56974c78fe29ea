/*
 * Links the swipe-to-refresh gesture to the activity's presenter. A swipe asks the presenter to
 * load the venues again. A call that throws is caught here, so the gesture never crashes the
 * screen, and the refresh spinner is turned off.
 */
package com.jalmevel.android.client.standard.view.activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Passes pull-to-refresh on to the venues presenter.
 */
final class VenuesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final VenuesActivity venuesActivity;

    VenuesRefreshListener(VenuesActivity venuesActivity) {
        this.venuesActivity = venuesActivity;
    }

    @Override
    public final void onRefresh() {
        // A request that cannot be sent is only printed; the presenter's handlers stop the
        // refresh indicator for failures they receive.
        try {
            venuesActivity.presenter.refreshVenues();
        } catch (Exception e) {
            e.printStackTrace();
            venuesActivity.setRefreshing(false);
        }
    }
}
