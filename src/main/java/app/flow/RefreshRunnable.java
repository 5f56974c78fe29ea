package app.flow;

/**
 * Hides progress and shows the owner's content.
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

        profilePresenter.view.showContent();
    }
}
