package app.flow;

import android.content.Context;

import app.http.ContextProvider;
import app.rewards.model.OfferType;
import app.rewards.Discountable;

/**
 * Keeps the voucher and filter of the last booking so that release() can repeat the removal
 * through the presenter.
 */
final class BookingTask extends ContextProvider {
    private Discountable voucher;
    private OfferType filter;
    final Context context;
    final VoucherTemplatesPresenter presenter;

    BookingTask(VoucherTemplatesPresenter presenter, Context context) {
        super();
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public final Context getContext() {
        return context;
    }

    /**
     * Repeats onPushReceived with the stored voucher and filter; both are null if the setters were never
     * called.
     */
    @Override
    public final void release() {
        Discountable v = this.voucher;
        OfferType f = this.filter;
        this.presenter.onPushReceived(v, f);
    }

    public final void setVoucher(Discountable v) {
        voucher = v;
    }

    public final void setFilter(OfferType f) {
        filter = f;
    }
}
