package app.account;

import com.jalmevel.android.client.standard.view.activity.ResetPasswordActivity;

/**
 * Runnable that restores the reset password screen.
 */
final class ResetPasswordUiRunnable implements Runnable {
    /**
     * Reset password presenter instance.
     */
    final ResetPasswordPresenter presenter;

    /**
     * Constructs a new callback instance for the given reset password presenter.
     *
     * @param presenter the reset password presenter
     */
    ResetPasswordUiRunnable(final ResetPasswordPresenter presenter) {
        // The presenter is kept so run can restore its view when the request fails.
        this.presenter = presenter;
    }

    /**
     * Hides the reset password progress bar and re-enables the submit button.
     */
    @Override
    public void run() {
        ((ResetPasswordActivity) presenter.view).hideProgress();
        ((ResetPasswordActivity) presenter.view).enableSubmit();
    }
}
