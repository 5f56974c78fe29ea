package app.account;

import app.http.ResultCallback;

import com.jalmevel.android.common.clients.view.fragment.ProfileFragment;

/**
 * Result callback that enables the buttons again and shows a message after a successful update.
 */
final class ProfileUpdateCallback implements ResultCallback {
    /**
     * User profile presenter instance.
     */
    final ProfilePresenter presenter;

    /**
     * Constructs a new callback instance for the given user profile presenter.
     *
     * @param presenter the user profile presenter
     */
    ProfileUpdateCallback(final ProfilePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Enables the buttons again and shows the update message.
     *
     * @param result unused
     */
    @Override
    public void onResult(final Object result) {
        // The view is cast to ProfileFragment, so the presenter must have been given a
        // ProfileFragment as its view.
        final ProfilePresenter presenter = this.presenter;
        ((ProfileFragment) presenter.view).setButtonsEnabled(true);
        ((ProfileFragment) presenter.view).showMessage(2131820668);
    }
}
