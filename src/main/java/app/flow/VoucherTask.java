/*
 * Remembers the card most recently handed to VouchersPresenter.openVoucher; release calls
 * openVoucher again with that card, and getContext returns the context given at construction.
 */
package app.flow;

import android.content.Context;

import app.http.ContextProvider;
import app.loyalty.CardPhoto;

final class VoucherTask extends ContextProvider {
    private CardPhoto voucher;
    final Context context;
    final VouchersPresenter owner;

    VoucherTask(VouchersPresenter owner, Context context) {
        super();
        this.context = context;
        this.owner = owner;
    }

    @Override
    public final Context getContext() {
        return this.context;
    }

    @Override
    public final void release() {
        this.owner.openVoucher(this.voucher);
    }

    /**
     * The finish action of the presenter's details loader reads this card to name it in its
     * failure message.
     */
    public final CardPhoto getVoucher() {
        return this.voucher;
    }

    public final void setVoucher(CardPhoto voucher) {
        this.voucher = voucher;
    }
}
