package app.flow;

/**
 * Hides progress and shows the owner's content.
 */
final class RefreshRunnable implements Runnable {
    final ProfilePresenter owner;

    RefreshRunnable(ProfilePresenter profilePresenter) {
        owner = profilePresenter;
    }

    @Override
    public final void run() {
        ProfilePresenter profilePresenter = owner;
        profilePresenter.progressView.setVisible(false);

        profilePresenter.showContent();
    }
}
