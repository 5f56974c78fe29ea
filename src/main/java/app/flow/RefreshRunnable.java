package app.flow;

/**
 * Hides progress and carries the owner's start-up on when the store check fails.
 */
final class RefreshRunnable implements Runnable {
    final StartupPresenter2 owner;

    RefreshRunnable(StartupPresenter2 profilePresenter) {
        owner = profilePresenter;
    }

    @Override
    public final void run() {
        StartupPresenter2 profilePresenter = owner;
        profilePresenter.view.setLoading(false);

        profilePresenter.onStartupReady();
    }
}
