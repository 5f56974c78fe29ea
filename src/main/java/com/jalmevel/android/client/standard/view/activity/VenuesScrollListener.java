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
        int lastPosition = venuesActivity.layoutManager.c1();
        int[] positions = venuesActivity.layoutManager.V0();
        // Asks for more once the last visible position reaches itemCount minus the value from
        // c1(); for example, with 40 items and 5, the request fires at position 35.
        if (positions[positions.length - 1] >= itemCount - lastPosition) {
            venuesActivity.presenter.loadMore();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {}
}
