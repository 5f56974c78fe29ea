/*
 * Reacts to a failed login request from LoginPresenter, choosing the feedback by failure type.
 * Every path logs the error, hides progress and re-enables submit on the login activity. A
 * connection failure and any other throwable each show a message, while a server error instead
 * marks the email field as wrong, so a rejected login appears as an input problem.
 */
package app.account;

import android.util.Log;

import com.jalmevel.android.client.standard.view.activity.LoginStandardActivity;
import com.jalmevel.android.common.exception.JalmevelException;

import app.http.RequestListener;

import java.io.IOException;
import java.net.URL;

final class LoginErrorCallback implements RequestListener {
    final LoginPresenter presenter;

    LoginErrorCallback(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onIoError(IOException e) {
        Log.e("o", "No data connection enabled.");
        LoginPresenter presenter = this.presenter;
        ((LoginStandardActivity) presenter.view).hideProgress();
        ((LoginStandardActivity) presenter.view).enableSubmit();
        ((LoginStandardActivity) presenter.view).showMessage(2131820718);
    }

    @Override
    public final void onServerError(JalmevelException jalmevelException, URL url) {
        // The HTTP status is logged together with the message so server rejections can be told
        // apart in the log.
        Log.e("o", jalmevelException.getHttpStatus() + " : " + jalmevelException.getMessage());
        jalmevelException.printStackTrace();
        LoginPresenter presenter = this.presenter;
        ((LoginStandardActivity) presenter.view).showEmailError();
        ((LoginStandardActivity) presenter.view).hideProgress();
        ((LoginStandardActivity) presenter.view).enableSubmit();
    }

    @Override
    public final void onError(Throwable throwable) {
        Log.e("o", String.valueOf(throwable.getMessage()));
        throwable.printStackTrace();
        LoginPresenter presenter = this.presenter;
        ((LoginStandardActivity) presenter.view).hideProgress();
        ((LoginStandardActivity) presenter.view).enableSubmit();
        ((LoginStandardActivity) presenter.view).showMessage(2131820750);
    }
}
