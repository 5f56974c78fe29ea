/*
 * Sends the Facebook identity to the server in two steps and keeps the state the callbacks read.
 * onFacebookData stores the id, e-mail, name and gender, then sendLogin issues the first request,
 * which FacebookEmailCallback answers. That callback may call sendSocialLogin, which
 * FacebookLoginSuccessCallback answers. registrationMode records that the second step has begun,
 * so retry repeats the right request.
 */
package app.flow;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import api.ApiFactory;
import api.ErrorHandler;
import api.RemoteApi;
import app.config.LocationProfile;
import app.config.Session;
import app.config.SessionFactory;
import app.contract.FacebookLoginView;
import app.rewards.Gender;
import app.settings.SettingsProvider;

import com.jalmevel.android.client.standard.view.activity.FacebookLoginActivity;

public final class FacebookLoginPresenter {
    /**
     * Read once from a string resource in the constructor and sent with every first-step request.
     */
    private String message;
    FacebookLoginView activity;
    Context context;

    final RemoteApi api;
    final LocationProfile settings;
    final Session preferences;

    String name;
    String email;
    String openId;
    /**
     * Gender code produced by Gender.fromKey from the Facebook gender string.
     */
    int gender;

    private ErrorHandler request;
    boolean termsAccepted;
    /**
     * Set by sendSocialLogin and not cleared in the code shown, so after the second step starts
     * every retry repeats it.
     */
    private boolean registrationMode;

    public FacebookLoginPresenter(FacebookLoginView loginActivity, Context context, boolean termsAccepted) {
        this.activity = loginActivity;
        this.context = context;
        this.api = ApiFactory.create(context);
        this.settings = SettingsProvider.get(context);
        this.preferences = SessionFactory.createSession(context);
        this.request = new ErrorHandler("q0", loginActivity);
        this.message = context.getString(2131820761);
        this.termsAccepted = termsAccepted;
    }

    private void sendLogin() {
        try {
            // The first step sends the settings getUpdatedAt value, the message text, the open id
            // and the e-mail.
            api.reportAccountUnlink(settings.getUpdatedAt(), request, new FacebookEmailCallback(this), message, openId, email);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    final void sendSocialLogin() {
        try {
            // The flag is set before the call, so even a call that throws leaves retry pointed at
            // the social step.
            registrationMode = true;
            api.reportSocialLogin(settings.getUpdatedAt(), request, new FacebookLoginSuccessCallback(this), openId);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public final void onFacebookData(String id, String email, String name, String gender) {
        // The fields are stored before sendLogin because FacebookEmailCallback reads them from
        // this presenter.
        this.gender = Gender.fromKey(gender);
        this.name = name;
        this.email = email;
        this.openId = id;
        sendLogin();
    }

    public final void restoreState(Bundle savedState) {
        // Missing keys default to empty strings, and the profile form opens directly without any
        // server request.
        String openId = savedState.getString("OpenId", "");
        String email = savedState.getString("Email", "");
        String name = savedState.getString("Name", "");
        String gender = savedState.getString("Gender", "");
        FacebookLoginView loginView = this.activity;
        int formattedGender = Gender.fromKey(gender);
        ((FacebookLoginActivity)loginView).openProfile(openId, email, name, formattedGender);
    }

    public final void showLoginError() {
        Toast.makeText((FacebookLoginActivity)activity, 2131820674, 1).show();
        // Shows the error toast and then closes the login screen.
        activity.finish();
    }

    public final void retry() {
        if (registrationMode) {
            sendSocialLogin();
        } else {
            sendLogin();
        }
    }
}
