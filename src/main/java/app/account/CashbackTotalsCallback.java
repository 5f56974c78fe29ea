/*
 * Handles the cashback totals response by casting it to NearbyVenues and showing either the empty
 * state or the data on the fragment. Loading is hidden afterwards in both cases.
 */
package app.account;

import app.http.ResultCallback;
import app.rewards.model.NearbyVenues;
import app.view.CashbackTotalsView;
import com.jalmevel.android.common.clients.view.fragment.CashbackTotalsFragment;

final class CashbackTotalsCallback implements ResultCallback {
    final CashbackTotalsPresenter presenter;
    final CashbackTotalsView view;

    CashbackTotalsCallback(CashbackTotalsPresenter presenter, CashbackTotalsView view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public final void onResult(Object result) {
        NearbyVenues totals = (NearbyVenues) result;
        // The view must be a CashbackTotalsFragment and getItems() must not return null; otherwise
        // this throws before loading is hidden.
        if (totals.getItems().isEmpty()) {
            ((CashbackTotalsFragment) this.view).setEmptyVisible(true);
        } else {
            ((CashbackTotalsFragment) this.view).setCashbackData(totals);
        }

        CashbackTotalsPresenter.stopLoading(this.presenter);
    }
}
