/*
 * Receives the raw result of the exclusive offers request, casts it to a List and passes it to
 * ExclusiveOffersPresenter.showOffers; a non-List result throws ClassCastException.
 */
package app.flow;

import app.http.ResultCallback;

import java.util.List;

public final class ExclusiveOffersListCallback implements ResultCallback {
    public final ExclusiveOffersPresenter presenter;

    public ExclusiveOffersListCallback(ExclusiveOffersPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public final void onResult(Object result) {
        ExclusiveOffersPresenter.showOffers(presenter, (List)result);
    }
}
