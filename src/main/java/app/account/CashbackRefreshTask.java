/*
 * Runnable that hides the cashback loading indicator; CashbackTotalsPresenter sets it as its
 * ErrorHandler's finish action.
 */
package app.account;

final class CashbackRefreshTask implements Runnable {
    final CashbackTotalsPresenter presenter;

    CashbackRefreshTask(CashbackTotalsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        CashbackTotalsPresenter.stopLoading(this.presenter);
    }
}
