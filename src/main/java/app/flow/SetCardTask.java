/*
 * Context provider for the card assign handler. onPointerDown stores the card here before sending,
 * and release() calls onPointerDown again with that same card, passing null for the point.
 */
package app.flow;

import android.content.Context;

import app.http.ContextProvider;
import app.loyalty.LoyaltyCard;

final class SetCardTask extends ContextProvider {
    final Context context;
    private LoyaltyCard card;
    final VoucherPresenter presenter;

    SetCardTask(VoucherPresenter voucherPresenter, Context context) {
        this.context = context;
        this.presenter = voucherPresenter;
    }

    @Override
    public final Context getContext() {
        return this.context;
    }

    @Override
    public final void release() {
        LoyaltyCard loyaltyCard = this.card;
        this.presenter.onPointerDown(loyaltyCard, null);
    }

    public final void setCard(LoyaltyCard loyaltyCard) {
        this.card = loyaltyCard;
    }
}
