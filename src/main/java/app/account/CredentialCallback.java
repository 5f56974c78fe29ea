package app.account;

import android.widget.Toast;

import app.http.ResultCallback;

import com.jalmevel.android.common.clients.view.fragment.ProfileFragment;

import app.loyalty.Credentials;

import app.registration.RegistrationHandler;

/**
 * Result callback that handles registration after a successful request.
 */
final class CredentialCallback implements ResultCallback {
    /**
     * User profile presenter instance.
     */
    final ProfilePresenter presenter;

    /**
     * Store OpenId
     */
    private String openId;

    /**
     * Store password
     */
    private String password;

    /**
     * Constructs a new callback instance for the given user profile presenter.
     *
     * @param presenter the user profile presenter
     */
    CredentialCallback(final ProfilePresenter presenter) {
        // The open ID and password stay null until their setters are called before a request.
        this.presenter = presenter;
    }

    /**
     * Handles registration for the fetched account.
     *
     * @param result the fetched {@link Credentials} account instance
     */
    @Override
    public void onResult(final Object result) {
        // The result must be a Credentials instance, or the cast throws.
        final Credentials account = (Credentials) result;
        final ProfilePresenter presenter = this.presenter;
        // Passes whichever of open ID and password was set last; the one never set is still null.
        RegistrationHandler.handleRegistrationResult(
            presenter.context,
            presenter.profile,
            presenter.settings,
            presenter.profileManager,
            account,
            account.getCustomer().getEmail(),
            openId,
            password
        );
        final ProfileFragment view = (ProfileFragment) presenter.view;
        // getContext is null once the fragment is detached; the toast is skipped then, but the
        // progress is still hidden.
        if (view.getContext() != null) {
            Toast.makeText(view.getContext(), 2131820822, Toast.LENGTH_LONG).show();
        }
        ((ProfileFragment) presenter.view).stopRefreshing();
        // The signed-in customer goes on to the navigation screen.
        ((ProfileFragment) presenter.view).launchNavigation();
    }

    /**
     * set OpenId to callback
     * @param openId OpenId
     */
    public void setOpenId(String openId) {
        // Must be set before the open ID request so onResult can pass it on.
        this.openId = openId;
    }
    /**
     * set Password to callback
     * @param password Password
     */
    public void setPassword(String password) {
        // Must be set before the password request so onResult can pass it on.
        this.password = password;
    }
}
