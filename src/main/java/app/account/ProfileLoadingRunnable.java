package app.account;

import com.jalmevel.android.common.clients.view.fragment.ProfileFragment;

/**
 * Runnable that enables the buttons of the profile view again.
 */
final class ProfileLoadingRunnable implements Runnable {
    /**
     * User profile presenter instance.
     */
    final ProfilePresenter presenter;

    /**
     * Constructs a new callback instance for the given user profile presenter.
     *
     * @param presenter the user profile presenter
     */
    ProfileLoadingRunnable(final ProfilePresenter presenter) {
        // The presenter is kept so that run can reach its view later, when the handler it was
        // given to invokes it.
        this.presenter = presenter;
    }

    /**
     * Enables the buttons of the user profile view.
     */
    @Override
    public void run() {
        ((ProfileFragment) presenter.view).setButtonsEnabled(true);
    }
}
