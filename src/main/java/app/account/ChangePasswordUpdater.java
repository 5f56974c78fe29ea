/*
 * Restores the change-password form after a request ends by hiding progress and re-enabling
 * submit; ChangePasswordPresenter sets it as the finish action of its ErrorHandler.
 */
package app.account;

import app.view.ChangePasswordView;

import com.jalmevel.android.common.clients.view.fragment.ChangePasswordFragment;

final class ChangePasswordUpdater implements Runnable {
    final ChangePasswordView view;

    ChangePasswordUpdater(ChangePasswordView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        ChangePasswordView forgotPasswordView = this.view;
        ((ChangePasswordFragment) forgotPasswordView).hideProgress();
        ((ChangePasswordFragment) forgotPasswordView).enableSubmit();
    }
}
