/*
 * Finish action of the visit request; running it always calls ScanVisitQrPresenter.restartScanner
 * on the stored presenter, whatever the type field holds.
 */
package app.flow;

/**
 * Finish action of the visit request: type 1 starts the QR scanner again, so the user can scan
 * once more after a failed visit.
 */
final class PresenterRunnable implements Runnable {
    public final int type;
    final ScanVisitQrPresenter presenter;

    PresenterRunnable(int type, ScanVisitQrPresenter presenter) {
        this.type = type;
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        ScanVisitQrPresenter.restartScanner(presenter);
    }
}
