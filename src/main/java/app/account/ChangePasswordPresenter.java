/*
 * Validates the change-password form and, when every check passes, sends the change request to the
 * server. onSubmit stores the trimmed new and confirm values and the old value in fields, which
 * sendChangePassword then reads, so the send must follow a successful onSubmit. The ErrorHandler
 * built in the constructor reports failures through the view, runs ChangePasswordUpdater to hide
 * progress and re-enable submit, and holds a FragmentRefreshTask. Success goes to
 * PasswordChangeCallback, which reads newPassword.
 */
package app.account;

import android.text.Editable;

import androidx.fragment.app.FragmentActivity;

import api.ApiFactory;
import api.ErrorHandler;
import api.RemoteApi;

import app.config.LocationProfile;
import app.config.ProfileFactory;
import app.config.Session;
import app.config.SessionFactory;
import app.util.CollectionUtils;
import app.view.ChangePasswordView;

import com.jalmevel.android.common.clients.view.fragment.ChangePasswordFragment;

public final class ChangePasswordPresenter {
    final ChangePasswordView view;
    private final RemoteApi requestSender;
    final Session settings;
    private final LocationProfile policy;
    private final ErrorHandler request;
    /**
     * Package-visible because PasswordChangeCallback reads it after a successful change.
     */
    String newPassword;
    private String oldPassword;
    private String confirmPassword;

    public ChangePasswordPresenter(ChangePasswordView forgotPasswordView, FragmentActivity activity) {
        this.view = forgotPasswordView;
        this.requestSender = ApiFactory.create(activity);
        this.settings = SessionFactory.createSession(activity);
        this.policy = new ProfileFactory(activity).createProfile();
        final FragmentRefreshTask session = new FragmentRefreshTask(this, activity);
        ChangePasswordUpdater action = new ChangePasswordUpdater(this.view);
        this.request = new ErrorHandler("h");
        this.request.setMessenger(this.view);
        this.request.setFinishAction(action);
        this.request.setSession(session);
    }

    final void sendChangePassword() {
        try {
            // The profile's getUpdatedAt() value and the session email are sent along with the
            // three passwords; any exception while sending is only printed.
            this.requestSender.changePassword(new PasswordChangeCallback(this), this.request, this.oldPassword, this.newPassword, this.confirmPassword, policy.getUpdatedAt(), settings.getEmail());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one error is shown per
     * submit: old password, new password, length limits, confirmation, match, and old differing
     * from new.
     */
    public final void onSubmit(Editable oldPassword, Editable newPassword, Editable confirmPassword) {
        ChangePasswordView changePasswordView = this.view;
        if (oldPassword == null || CollectionUtils.isBlank(oldPassword.toString().trim())) {
            ((ChangePasswordFragment) changePasswordView).showOldPasswordError();
            return;
        }
        if (newPassword == null || CollectionUtils.isBlank(newPassword.toString().trim())) {
            ((ChangePasswordFragment) changePasswordView).showNewPasswordError(2131820687);
            return;
        }
        this.newPassword = newPassword.toString().trim();
        LocationProfile profile = this.policy;
        Integer minLength = profile.getMinPassLength();
        Integer maxLength = profile.getMaxPassLength();
        // Length limits only apply when both are configured
        if (maxLength > 0 && minLength > 0 && (minLength > this.newPassword.length() || this.newPassword.length() > maxLength)) {
            ((ChangePasswordFragment) changePasswordView).showNewPasswordFormatError(new Object[]{minLength, maxLength});
            return;
        }
        if (confirmPassword == null || CollectionUtils.isBlank(confirmPassword.toString().trim())) {
            ((ChangePasswordFragment) changePasswordView).showConfirmPasswordError(2131820688);
            return;
        }
        this.confirmPassword = confirmPassword.toString().trim();
        // Both values were trimmed before this comparison, so surrounding spaces do not cause a
        // mismatch.
        if (!this.newPassword.equals(this.confirmPassword)) {
            ((ChangePasswordFragment) changePasswordView).showConfirmPasswordError(2131820733);
            return;
        }
        this.oldPassword = oldPassword.toString();
        if (this.oldPassword.equals(this.newPassword)) {
            ((ChangePasswordFragment) changePasswordView).showNewPasswordError(2131820731);
        } else {
            ChangePasswordFragment fragment = (ChangePasswordFragment) changePasswordView;
            fragment.showProgress();
            fragment.disableSubmit();
            this.sendChangePassword();
        }
    }
}
