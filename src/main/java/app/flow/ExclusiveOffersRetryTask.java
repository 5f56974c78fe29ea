/*
 * Supplies its context to the exclusive offers ErrorHandler and, when released, issues the offers
 * request again through loadOffers. It holds no request data, so each retry reads the current
 * settings.
 */
package app.flow;

import android.content.Context;

import app.http.ContextProvider;

final class ExclusiveOffersRetryTask extends ContextProvider {
    final Context context;
    final ExclusiveOffersPresenter presenter;

    ExclusiveOffersRetryTask(ExclusiveOffersPresenter presenter, Context context) {
        super();
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public final Context getContext() {
        return context;
    }

    @Override
    public final void release() {
        presenter.loadOffers();
    }
}
