/*
 * A Runnable run as the finish step of a voucher page request. Type 2 passes the stored presenter
 * to VouchersPresenter.resetView.
 */
package tasks;

import app.flow.VouchersPresenter;

/**
 * Finish action of a voucher page request: type 2 hides the progress shown while the page loads.
 */
public final class PageRunnable implements Runnable {
    private final int type;
    private final VouchersPresenter presenter;

    public PageRunnable(int type, VouchersPresenter presenter) {
        this.type = type;
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 2:
                VouchersPresenter.resetView(this.presenter);
                break;
            default:
                // Any other type, 1 included, throws when run rather than at construction.
                throw new IllegalStateException("Unknown finish action " + this.type);
        }
    }
}
