/*
 * Scroll listener that asks the vouchersPresenter of MyVouchersActivity for the next page when the
 * scroll state changes while the last adapter item is on screen. onScrolled is empty, so the check
 * runs only on scroll state changes.
 */
package com.jalmevel.android.client.standard.view.activity;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

final class MyVouchersScrollListener extends RecyclerView.OnScrollListener {

    final MyVouchersActivity vouchersActivity;
    final StaggeredGridLayoutManager layoutManager;

    MyVouchersScrollListener(MyVouchersActivity vouchersActivity,
            StaggeredGridLayoutManager layoutManager) {
        this.vouchersActivity = vouchersActivity;
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {

    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        int totalAdapterItemCount =
                this.vouchersActivity.vouchersAdapter.getItemCount();
        // The positions come one per span, and the largest of them is checked.
        int[] positions = this.layoutManager.findLastVisibleItemPositions(null);
        // Starting from NO_POSITION (-1) lets the maximum come from the spans. Positions {8, 9}
        // with 10 items give 9, which reaches 10 - 1, so a page is requested. With an empty
        // adapter, -1 >= -1 also holds.
        int lastVisiblePosition = RecyclerView.NO_POSITION;
        for (int position : positions) {
            lastVisiblePosition = Math.max(lastVisiblePosition, position);
        }
        // Load the next page once the last item is visible.
        if (lastVisiblePosition >= totalAdapterItemCount - 1) {
            this.vouchersActivity.vouchersPresenter.loadNextPage();
        }
    }
}
