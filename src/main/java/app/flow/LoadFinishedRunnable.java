/*
 * Makes the same call as FinishLoadRunnable, RoutePresenter.finishLoad on the stored presenter;
 * whatever else happens on finish lies in that method.
 */
package app.flow;

/**
 * Finish action of the route's venue request: ends the load and runs a refresh asked for
 * meanwhile.
 */
final class LoadFinishedRunnable implements Runnable {
    final RoutePresenter presenter;

    LoadFinishedRunnable(RoutePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        RoutePresenter.finishLoad(presenter);
    }
}
