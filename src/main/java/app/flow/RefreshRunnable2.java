package app.flow;

/**
 * Only ends the route presenter's loading state, without changing any data.
 */
final class RefreshRunnable2 implements Runnable {
    final RoutePresenter owner;

    RefreshRunnable2(RoutePresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        RoutePresenter.finishLoad(owner);
    }
}
