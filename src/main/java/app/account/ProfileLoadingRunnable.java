package app.account;

import com.jalmevel.android.common.clients.view.fragment.ProfileFragment;

/**
 * Runnable that sets the loading state.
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
     * Sets the user profile view to loading.
     */
    @Override
    public void run() {
        ((ProfileFragment) presenter.view).setLoading(true);
    }
}
