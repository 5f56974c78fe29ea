/*
 * Shows the user's vouchers in a staggered grid. VouchersPresenter drives the screen through the
 * VouchersView methods here, which either change the adapter's data or switch between the list and
 * the empty view. onCreate must finish building the presenter, views and adapter before any of
 * these methods can run. Tapping an id opens VenuesActivity filtered by that program id.
 * Pull-to-refresh and scroll events go to listener classes that receive this activity.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import app.flow.VouchersPresenter;
import app.list.IdSelectionListener;
import app.list.VoucherListAdapter;
import app.loyalty.CardPhoto;
import app.navigation.ActivityIntentBuilder;
import app.screen.VouchersView;
import app.ui.ToolbarBaseActivity;
import app.util.HtmlUtils;
import app.widget.GridSpacingDecoration;

public class MyVouchersActivity extends ToolbarBaseActivity implements VouchersView, IdSelectionListener {
    private View emptyView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    VouchersPresenter vouchersPresenter;
    VoucherListAdapter vouchersAdapter;

    /**
     * Static helper that passes the photo to the presenter's openVoucher. It reads
     * vouchersPresenter directly, so it needs onCreate to have built the presenter.
     */
    public static void refreshVoucher(MyVouchersActivity myVouchersActivity, CardPhoto cardPhoto) {
        myVouchersActivity.vouchersPresenter.openVoucher(cardPhoto);
    }

    @Override
    public final void onIdSelected(long id) {
        // The chosen id goes to VenuesActivity as the "SearchProgramId" extra. Because
        // finishCurrent is false, this screen stays open underneath.
        Bundle bundle = new Bundle();
        bundle.putLong("SearchProgramId", id);
        ActivityIntentBuilder activityIntentBuilder = new ActivityIntentBuilder(this, VenuesActivity.class);
        activityIntentBuilder.setFinishCurrent(false);
        activityIntentBuilder.setExtras(bundle);
        activityIntentBuilder.setMode(2);
        activityIntentBuilder.start();
    }

    public final void setVouchers(List list) {
        vouchersAdapter.setVouchers(list);
    }

    public final void showList() {
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    public final void addVoucher(CardPhoto cardPhoto) {
        vouchersAdapter.addVoucher(cardPhoto);
    }

    public final void removeVoucher(CardPhoto cardPhoto) {
        vouchersAdapter.removeVoucher(cardPhoto);
    }

    public final void updateVouchers(List list) {
        vouchersAdapter.updateVouchers(list);
    }

    public final void setHeaderPinned(boolean pinned) {
        RecyclerView.LayoutManager layoutManager;
        // Nothing happens when the adapter already has the requested state, so repeated calls with
        // the same value neither rebind nor scroll.
        if (vouchersAdapter.isHeaderPinned() != pinned) {
            vouchersAdapter.setHeaderPinned(pinned);
            layoutManager = recyclerView.getLayoutManager();
            // Pinning jumps to the last adapter position, getItemCount() - 1. With five items that
            // is position 4.
            if (pinned) {
                ((StaggeredGridLayoutManager)layoutManager).scrollToPosition(vouchersAdapter.getItemCount() - 1);
            } else {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager)layoutManager;
                // The layout manager returns one last completely visible position per span, and
                // the entry of the final span is used. For example, with two spans returning [6,
                // 7] the grid scrolls to 7, but only when 7 is below the item count.
                int[] findLastVisibleItemPositions = staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(null);
                int visiblePosition = findLastVisibleItemPositions[findLastVisibleItemPositions.length-1];
                if (visiblePosition < vouchersAdapter.getItemCount()) {
                    staggeredGridLayoutManager.scrollToPosition(visiblePosition);
                }
            }
        }
    }

    public final void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(2131492909);
        this.configureToolbar(true, true, true);

        // The presenter is built before any view is looked up. If it throws, the activity finishes
        // and returns, and every view field stays null.
        try {
            this.vouchersPresenter = new VouchersPresenter(this.getApplicationContext(), this);
        } catch (Exception e) {
            e.printStackTrace();
            this.finish();
            return;
        }

        this.emptyView = this.findViewById(2131296715);
        this.swipeRefreshLayout = (SwipeRefreshLayout)this.findViewById(2131296717);
        this.swipeRefreshLayout.setOnRefreshListener(new MyVouchersRefreshListener(this));
        this.recyclerView = (RecyclerView)this.findViewById(2131296716);
        // The column count for the grid comes from an integer resource and is passed to the
        // StaggeredGridLayoutManager below.
        int gridColumns = this.getResources().getInteger(2131361814);
        this.recyclerView.addItemDecoration(new GridSpacingDecoration(this, 2131165580));
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(gridColumns, StaggeredGridLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(gridLayoutManager);
        this.vouchersAdapter = new VoucherListAdapter(this.getApplicationContext(), this.vouchersPresenter, this);
        this.recyclerView.setAdapter(this.vouchersAdapter);
        // The view cache size comes from getItemsPerScreen, using the height of the adapter's item
        // layout and 20. It therefore depends on the adapter built two lines above.
        int cacheSize = HtmlUtils.getItemsPerScreen(this.getApplicationContext(), this.vouchersAdapter.getItemLayout().getHeight(), 20);
        this.recyclerView.setItemViewCacheSize(cacheSize);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setDrawingCacheEnabled(true);
        this.recyclerView.setDrawingCacheQuality(1048576);
        // The scroll listener gets the same layout manager instance the RecyclerView uses, so the
        // positions it reads match the grid on screen.
        this.recyclerView.addOnScrollListener(new MyVouchersScrollListener(this, gridLayoutManager));
        // The first page is requested last, because the VouchersView methods here write into the
        // adapter and views that must already exist.
        this.vouchersPresenter.showFirstPage();
    }

    public final void setRefreshColors(int... colors) {
        swipeRefreshLayout.setColorSchemeResources(colors);
    }

    public final void selectVoucher(CardPhoto cardPhoto) {
        vouchersAdapter.selectVoucher(cardPhoto);
    }

    /**
     * This is the reverse of showList: the grid is removed from the layout and the empty view
     * takes its place.
     */
    public final void showEmptyState() {
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }
}
