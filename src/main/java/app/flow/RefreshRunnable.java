package app.flow;

/**
 * Hides progress and carries the owner's start-up on when the store check fails.
 */
final class RefreshRunnable implements Runnable {
    final BaseStartupPresenter owner;

    RefreshRunnable(BaseStartupPresenter profilePresenter) {
        owner = profilePresenter;
    }

    @Override
    public final void run() {
        BaseStartupPresenter profilePresenter = owner;
        profilePresenter.view.setLoading(false);

        profilePresenter.onStartupReady();
    }
}
