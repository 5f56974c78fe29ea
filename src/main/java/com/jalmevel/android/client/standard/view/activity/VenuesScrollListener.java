package com.jalmevel.android.client.standard.view.activity;

import androidx.recyclerview.widget.RecyclerView;

final class VenuesScrollListener extends RecyclerView.OnScrollListener {

    final VenuesActivity venuesActivity;

    VenuesScrollListener(VenuesActivity activity) {
        super();
        venuesActivity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        int itemCount = venuesActivity.venueAdapter.getItemCount();
        int lastPosition = venuesActivity.layoutManager.getSpanCount();
        int[] positions = venuesActivity.layoutManager.findLastVisibleItemPositions(null);
        // Asks for more once the last visible position reaches itemCount minus the value from
        // getSpanCount(); for example, with 40 items and 5, the request fires at position 35.
        if (positions[positions.length - 1] >= itemCount - lastPosition) {
            venuesActivity.presenter.loadNextPage();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {}
}
