package app.account;

import android.content.Context;

import app.http.ContextProvider;

/**
 * Context provider task that repeats the session request.
 */
final class ProfileSubmitTask extends ContextProvider {
    /**
     * User profile presenter instance.
     */
    final ProfilePresenter presenter;

    /**
     * Constructs an instance with the given user profile presenter.
     *
     * @param presenter the user profile presenter
     */
    ProfileSubmitTask(final ProfilePresenter presenter) {
        // The presenter is kept so release can resend the session request.
        this.presenter = presenter;
    }

    /**
     * Returns the {@link Context} of the user profile presenter.
     *
     * @return the presenter {@link Context}
     */
    @Override
    public Context getContext() {
        // The presenter's context is used for the repeated request.
        return presenter.context;
    }

    /**
     * Calls {@link ProfilePresenter#submitProfile()} and prints a stack trace on error.
     */
    @Override
    public void release() {
        try {
            // The retry builds a new callback, handler and task each time; exceptions are printed,
            // so release never throws.
            presenter.submitProfile();
        } catch (final Exception exception) {
            exception.printStackTrace();
        }
    }
}
