package com.jalmevel.android.client.standard.view.activity;

import refresh.RefreshListener;

/**
 * Passes pull-to-refresh on to the vouchers presenter.
 */
final class MyVouchersRefreshListener implements RefreshListener {

    final MyVouchersActivity vouchersActivity;

    MyVouchersRefreshListener(MyVouchersActivity vouchersActivity) {
        this.vouchersActivity = vouchersActivity;
    }

    @Override
    public final void onRefresh() {
        vouchersActivity.vouchersPresenter.refreshVouchers();
    }
}
