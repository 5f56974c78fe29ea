/*
 * Holds the voucher and filter of the last redeem request. release() sends them back to
 * WishlistPresenter.redeemVoucher, which registers this same task again.
 */
package app.flow;

import android.content.Context;

import app.http.ContextProvider;
import app.rewards.model.OfferType;
import app.rewards.Discountable;

final class WishlistRedeemTask extends ContextProvider {
    private Discountable voucher;
    private OfferType filter;
    final Context context;
    final WishlistPresenter presenter;

    WishlistRedeemTask(WishlistPresenter presenter, Context context) {
        super();
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public final Context getContext() {
        return context;
    }

    /**
     * Both values are null if the setters were never called. redeemVoucher re-adds the item to the
     * view before retrying the removal.
     */
    @Override
    public final void release() {
        Discountable v = this.voucher;
        OfferType f = this.filter;
        this.presenter.redeemVoucher(v, f);
    }

    public final void setVoucher(Discountable v) {
        this.voucher = v;
    }

    public final void setFilter(OfferType f) {
        this.filter = f;
    }
}
