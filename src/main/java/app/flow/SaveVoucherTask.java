/*
 * Context provider for the voucher save handler; release() calls VoucherPresenter.saveVoucher,
 * which saves the presenter's current card id again with the same handler.
 */
package app.flow;

import android.content.Context;

import app.http.ContextProvider;

final class SaveVoucherTask extends ContextProvider {
    final Context context;
    final VoucherPresenter presenter;

    SaveVoucherTask(VoucherPresenter voucherPresenter, Context context) {
        this.context = context;
        this.presenter = voucherPresenter;
    }

    @Override
    public final Context getContext() {
        return this.context;
    }

    @Override
    public final void release() {
        VoucherPresenter.saveVoucher(this.presenter);
    }
}
