/*
 * Completes a successful login: the returned Credentials, together with the session, settings, API
 * client, username and password, go to PushApplication.handleRegistrationResult; then a long toast
 * is shown and the presenter finishes the activity with RESULT_OK.
 */
package app.account;

import android.content.Context;
import android.widget.Toast;

import app.http.ResultCallback;
import app.loyalty.Credentials;
import app.push.PushApplication;

import com.jalmevel.android.client.standard.view.activity.LoginStandardActivity;

final class LoginSuccessCallback implements ResultCallback {
    final LoginPresenter presenter;
    final Context context;
    final String username;
    final String password;

    LoginSuccessCallback(LoginPresenter presenter, Context context, String username, String password) {
        this.presenter = presenter;
        this.context = context;
        this.username = username;
        this.password = password;
    }

    @Override
    public final void onResult(Object credentials) {
        Credentials credentials1 = (Credentials) credentials;
        Context context = this.context;
        LoginPresenter presenter = this.presenter;
        PushApplication.handleRegistrationResult(context, presenter.prefs, presenter.settings, presenter.requester, credentials1, username, null, password);
        LoginStandardActivity activity = (LoginStandardActivity) presenter.view;
        activity.getClass();
        // The toast uses the activity as its context, so it is shown before finishWithSuccess
        // closes that activity.
        Toast.makeText(activity, 2131820831, Toast.LENGTH_LONG).show();
        presenter.finishWithSuccess();
    }
}
