package app.account;

import com.jalmevel.android.client.standard.view.activity.ResetPasswordActivity;
import com.jalmevel.android.common.exception.JalmevelException;

import java.net.URL;

import api.ErrorHandler;

import ui.Messenger;

import app.view.ResetPasswordView;

import app.error.ErrorCode;

/**
 * Error handler that shows the email error on an invalid ID error type.
 */
final class ResetPasswordRequest extends ErrorHandler {
    /**
     * Reset password view instance.
     */
    final ResetPasswordView view;

    /**
     * Constructs a new request instance for the given host, failure runnable and view.
     *
     * @param host the error host
     * @param failureRunnable the failure runnable
     * @param resetPasswordView the reset password view
     */
    ResetPasswordRequest(
        final Messenger host,
        final Runnable failureRunnable,
        final ResetPasswordView resetPasswordView
    ) {
        // The failure runnable is passed to the base handler.
        super(
            "L",
            host,
            failureRunnable
        );
        this.view = resetPasswordView;
    }

    /**
     * Shows the email error for an invalid ID error, otherwise handles the error as usual.
     *
     * @param exception the {@link JalmevelException} instance
     * @param url the server {@link URL url}
     */
    @Override
    public void onServerError(final JalmevelException exception, final URL url) {
        final ResetPasswordActivity view = (ResetPasswordActivity) this.view;
        // The screen is restored before branching, so every server error re-enables submit.
        view.hideProgress();
        view.enableSubmit();
        final ErrorCode code = exception.getErrorType();
        // Only an invalid ID is shown as an email error; all other errors go to the base handling.
        if (code == ErrorCode.InvalidID) {
            view.showEmailError();
        } else {
            super.onServerError(exception, url);
        }
    }
}
