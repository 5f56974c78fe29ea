package app.flow;

import android.content.Context;

import app.http.ContextProvider;
import app.rewards.model.OfferType;
import app.rewards.Discountable;

/**
 * Keeps the voucher and filter of the last purchase attempt so that release() can retry the same
 * purchase through the presenter.
 */
final class PurchaseTask extends ContextProvider {
    private Discountable voucher;
    private OfferType filter;
    final Context context;
    final VoucherTemplatesPresenter presenter;

    PurchaseTask(VoucherTemplatesPresenter presenter, Context context) {
        super();
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public final Context getContext() {
        return context;
    }

    /**
     * Calls onPushOpened again with whatever voucher and filter were set last; both are null if the
     * setters were never called.
     */
    @Override
    public final void release() {
        Discountable v = this.voucher;
        OfferType f = this.filter;
        this.presenter.onPushOpened(v, f);
    }

    public final void setVoucher(Discountable v) {
        voucher = v;
    }

    public final void setFilter(OfferType f) {
        filter = f;
    }
}
