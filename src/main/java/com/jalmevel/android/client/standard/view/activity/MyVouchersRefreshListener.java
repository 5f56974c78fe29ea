/*
 * Swipe-to-refresh listener that answers each pull by calling showLoading on the vouchersPresenter
 * of MyVouchersActivity.
 */
package com.jalmevel.android.client.standard.view.activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

final class MyVouchersRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final MyVouchersActivity vouchersActivity;

    MyVouchersRefreshListener(MyVouchersActivity vouchersActivity) {
        this.vouchersActivity = vouchersActivity;
    }

    @Override
    public final void onRefresh() {
        vouchersActivity.vouchersPresenter.showLoading();
    }
}
