package app.account;

import android.content.Context;
import android.text.Editable;

import com.jalmevel.android.client.standard.view.activity.ResetPasswordActivity;

import api.RemoteApi;
import api.ApiFactory;

import app.config.LocationProfile;
import app.config.ProfileFactory;

import app.http.RequestListener;
import app.http.ResultCallback;

import app.settings.SettingsProvider;

import app.view.ResetPasswordView;

import app.validation.EmailValidator;

/**
 * User's reset password presenter that provides data to a {@link ResetPasswordView}.
 */
public final class ResetPasswordPresenter {
    /**
     * Value read from the stored profile and sent with the reset request.
     */
    private long sessionTimeout;

    /**
     * Password reset result callback.
     */
    private ResultCallback successCallback = new ResetPasswordSuccessCallback(this);

    /**
     * User error response handler.
     */
    private RequestListener responseCallback;

    /**
     * {@link LocationProfile} instance used to access Loyalty API services.
     */
    private LocationProfile settings;

    /**
     * {@link RemoteApi} instance used to access Loyalty API services.
     */
    private final RemoteApi repository;

    /**
     * Generic failure runnable.
     */
    private Runnable failureRunnable = new ResetPasswordUiRunnable(this);

    /**
     * Reset password view instance.
     */
    final ResetPasswordView view;

    /**
     * Constructs a new presenter instance using the provided view and context.
     *
     * @param view the reset password view
     * @param context the {@link Context} instance
     */
    public ResetPasswordPresenter(final ResetPasswordView view, final Context context) {
        this.view = view;
        // Read once at construction; later changes to the stored profile are not seen by this
        // presenter.
        sessionTimeout = new ProfileFactory(context).createProfile().getUpdatedAt();
        repository = ApiFactory.create(context);
        settings = SettingsProvider.get(context);
        // The view acts as both error host and view, so it must implement both.
        responseCallback = new ResetPasswordRequest(view, failureRunnable, view);
    }

    /**
     * Resets the user password by entered email when valid.
     *
     * @param emailEditText the email {@link Editable}
     */
    public final void requestReset(final Editable emailEditText) {
        final ResetPasswordView view = this.view;
        // A null or invalid email shows the error and sends no request.
        if ((emailEditText == null) || !EmailValidator.isValid(emailEditText.toString())) {
            ((ResetPasswordActivity) view).showEmailError();
        } else  {
            ((ResetPasswordActivity) view).showProgress();
            ((ResetPasswordActivity) view).disableSubmit();
            ((ResetPasswordActivity) view).clearError();
            // Submit is disabled before sending to prevent duplicate requests; the error paths
            // re-enable it.
            try {
                final RemoteApi repository = this.repository;
                final ResultCallback successCallback = this.successCallback;
                final RequestListener responseCallback = this.responseCallback;
                final String email = emailEditText.toString();
                final String appId = settings.getAppName();
                // Failures are only printed, so the progress and the disabled submit then stay as
                // they are.
                repository.reportMerchantStatus(sessionTimeout, responseCallback, successCallback, email, appId);
            } catch (final Exception exception) {
                exception.printStackTrace();
            }
        }
    }
}
