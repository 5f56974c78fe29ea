/*
 * Runnable wrapper that calls the static RoutePresenter.finishLoad on its owner, for use as a
 * request's finish action.
 */
package app.flow;

/**
 * Only ends the route presenter's loading state, without changing any data.
 */
final class FinishLoadRunnable implements Runnable {
    final RoutePresenter owner;

    FinishLoadRunnable(RoutePresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        RoutePresenter.finishLoad(owner);
    }
}
