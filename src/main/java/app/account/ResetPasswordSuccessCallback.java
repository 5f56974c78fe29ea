package app.account;

import android.widget.Toast;

import app.http.ResultCallback;

import com.jalmevel.android.client.standard.view.activity.ResetPasswordActivity;

/**
 * Result callback that shows a message and closes the screen after a successful reset request.
 */
final class ResetPasswordSuccessCallback implements ResultCallback {
    /**
     * Reset password presenter instance.
     */
    final ResetPasswordPresenter presenter;

    /**
     * Constructs a new callback instance for the given reset password presenter.
     *
     * @param presenter the reset password presenter
     */
    ResetPasswordSuccessCallback(final ResetPasswordPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Shows a toast message and closes the screen on successful reset.
     *
     * @param result unused
     */
    @Override
    public void onResult(final Object result) {
        // The presenter's view must be a ResetPasswordActivity, or the cast throws.
        final ResetPasswordActivity view = (ResetPasswordActivity) presenter.view;
        // The toast is shown with the activity before finish, and stays visible after the screen
        // closes.
        Toast.makeText(view, 2131820822, Toast.LENGTH_LONG).show();
        view.finish();
    }
}
