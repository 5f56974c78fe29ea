/*
 * Drives the login screen: login validates the input, shows progress and sends the request, with
 * LoginSuccessCallback handling the reply and the single LoginErrorCallback built in the
 * constructor handling every failure. On success the callback calls finishWithSuccess, which
 * returns RESULT_OK to the caller and closes the activity.
 */
package app.account;

import android.app.Activity;
import android.content.Context;

import api.ApiFactory;
import api.RemoteApi;

import app.config.LocationProfile;
import app.config.Session;
import app.config.SessionFactory;
import app.http.RequestListener;
import app.settings.SettingsProvider;
import app.util.CollectionUtils;
import app.validation.EmailValidator;
import app.view.LoginView;

import com.jalmevel.android.client.standard.view.activity.LoginStandardActivity;

public final class LoginPresenter {
    public static final int defaultCode = 0;
    final LoginView view;
    final RemoteApi requester;
    final Session prefs;
    final LocationProfile settings;
    private RequestListener errorCallback;

    public LoginPresenter(LoginView loginView, Context context) {
        this.errorCallback = new LoginErrorCallback(this);
        this.view = loginView;
        this.requester = ApiFactory.create(context);
        this.settings = SettingsProvider.get(context);
        this.prefs = SessionFactory.createSession(context);
    }

    public final void login(Context context, String username, String password) {
        // Any blank field, or a username that is not a valid email, is reported as an email error
        // and nothing is sent.
        if (CollectionUtils.isBlank(username) || CollectionUtils.isBlank(password) || !EmailValidator.isValid(username)) {
            ((LoginStandardActivity) this.view).showEmailError();
            return;
        }
        LoginStandardActivity activity = (LoginStandardActivity) this.view;
        activity.enableSubmit();
        activity.showProgress();
        try {
            // Username and password also go to the success callback because it forwards them for
            // push registration; a failure while sending is only printed.
            this.requester.login(this.settings.getUpdatedAt(), this.errorCallback, new LoginSuccessCallback(this, context, username, password), username, password);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    protected final void finishWithSuccess() {
        LoginView loginView = this.view;
        loginView.setResult(Activity.RESULT_OK);
        loginView.finish();
    }
}
