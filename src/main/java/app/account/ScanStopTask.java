/*
 * Runnable held by the scan ErrorHandler; it restarts the camera through
 * CardScanPresenter.release.
 */
package app.account;

final class ScanStopTask implements Runnable {
    final CardScanPresenter target;

    ScanStopTask(CardScanPresenter presenter) {
        this.target = presenter;
    }

    @Override
    public final void run() {
        CardScanPresenter.release(this.target);
    }
}
