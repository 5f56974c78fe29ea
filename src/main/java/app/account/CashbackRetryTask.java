/*
 * ContextProvider that supplies the given Context and whose release() reloads the totals;
 * CashbackTotalsPresenter installs it as its ErrorHandler session.
 */
package app.account;

import android.content.Context;

import app.http.ContextProvider;

final class CashbackRetryTask extends ContextProvider {
    private Context context;
    final CashbackTotalsPresenter presenter;

    CashbackRetryTask(CashbackTotalsPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public final Context getContext() {
        return this.context;
    }

    @Override
    public final void release() {
        this.presenter.reload();
    }
}
