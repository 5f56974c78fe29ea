/*
 * A Runnable run as the finish step of a voucher request. Its type picks the action, and type 1
 * calls VoucherPresenter.refreshVoucher with the stored presenter and view.
 */
package task;

import app.contract.MainView;
import app.flow.VoucherPresenter;

/**
 * Finish action of a booked-voucher request: type 1 stops loading, shows the list and tells the
 * hosting activity of the failure.
 */
public final class ReloadTaskRunnable implements Runnable {
    private final int type;
    private final VoucherPresenter presenter;
    private final MainView view;

    public ReloadTaskRunnable(int type, VoucherPresenter presenter, MainView view) {
        this.type = type;
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 1:
                VoucherPresenter.refreshVoucher(this.presenter, this.view);
                break;
            default:
                // An unknown type fails only when run, not when constructed.
                throw new IllegalStateException("Unknown finish action " + this.type);
        }
    }
}
