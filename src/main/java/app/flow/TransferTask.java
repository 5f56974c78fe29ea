/*
 * Context provider for the voucher transfer handler. useVoucher records the voucher through
 * setVoucher before transferring, and release() calls useVoucher with it, which adds the voucher
 * to the list again and resends.
 */
package app.flow;

import android.content.Context;

import app.http.ContextProvider;
import app.loyalty.CardPhoto;

final class TransferTask extends ContextProvider {
    final Context context;
    private CardPhoto voucher;
    final VoucherPresenter presenter;

    TransferTask(VoucherPresenter voucherPresenter, Context context) {
        this.context = context;
        this.presenter = voucherPresenter;
    }

    @Override
    public final Context getContext() {
        return this.context;
    }

    @Override
    public final void release() {
        this.presenter.useVoucher(this.voucher);
    }

    public final void setVoucher(CardPhoto cardPhoto) {
        this.voucher = cardPhoto;
    }
}
