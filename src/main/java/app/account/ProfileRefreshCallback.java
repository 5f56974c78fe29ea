package app.account;

import app.http.ResultCallback;

import com.jalmevel.android.common.clients.view.fragment.ProfileFragment;

/**
 * Result callback that calls {@link ProfileFragment#showAvatarPlaceholder()} on a successful request.
 */
final class ProfileRefreshCallback implements ResultCallback {
    /**
     * User profile presenter instance.
     */
    final ProfilePresenter presenter;

    /**
     * Constructs a new callback instance for the given user profile presenter.
     *
     * @param presenter the user profile presenter
     */
    ProfileRefreshCallback(final ProfilePresenter presenter) {
        // The presenter is kept so the view can be refreshed once the session request succeeds.
        this.presenter = presenter;
    }

    /**
     * Calls {@link ProfileFragment#showAvatarPlaceholder()}.
     *
     * @param result unused
     */
    @Override
    public void onResult(final Object result) {
        ((ProfileFragment) presenter.view).showAvatarPlaceholder();
    }
}
