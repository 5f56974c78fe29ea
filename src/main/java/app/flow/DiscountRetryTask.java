/*
 * Holds the last item and offer type given to it and, when released, replays
 * DiscountsPopupPresenter.onPushOpened with them. The presenter fills both fields before each add
 * request, so a release repeats the most recent add with the context supplied here.
 */
package app.flow;

import android.content.Context;

import app.http.ContextProvider;
import app.rewards.Discountable;
import app.rewards.model.OfferType;

final class DiscountRetryTask extends ContextProvider {
    private Discountable item;
    private OfferType result;

    final Context context;
    final DiscountsPopupPresenter presenter;

    DiscountRetryTask(DiscountsPopupPresenter presenter, Context context) {
        super();
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public final Context getContext() {
        return context;
    }

    @Override
    public final void release() {
        // Both setters must have run first; otherwise the replay passes whatever values were
        // stored last, or nulls on first use.
        presenter.onPushOpened(item, result);
    }

    public final void setItem(Discountable item) {
        this.item = item;
    }

    public final void setResult(OfferType result) {
        this.result = result;
    }
}
