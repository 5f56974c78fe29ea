/*
 * Completes a successful social login. It casts the result to Credentials and passes it to
 * PushApplication.completeLogin together with the presenter's context, session, settings and API,
 * the customer's e-mail and the open id. It then shows a toast and starts NavigationActivity in
 * mode 2, finishing the Facebook login screen.
 */
package app.flow;

import android.widget.Toast;

import app.loyalty.Credentials;
import app.http.ResultCallback;
import app.push.PushApplication;
import app.navigation.ActivityIntentBuilder;

import com.jalmevel.android.client.standard.view.activity.FacebookLoginActivity;
import com.jalmevel.android.client.standard.view.activity.NavigationActivity;

final class FacebookLoginSuccessCallback implements ResultCallback {
    final FacebookLoginPresenter owner;

    FacebookLoginSuccessCallback(FacebookLoginPresenter owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onResult(Object result) {
        // A result that is not Credentials throws ClassCastException, and getCustomer() must be
        // non-null for the e-mail lookup.
        Credentials credentials = (Credentials)result;
        // The session keeps the customer's e-mail, as after a registration; the last argument is
        // passed as null here.
        PushApplication.completeLogin(owner.context, owner.preferences, owner.settings, owner.api, credentials, credentials.getCustomer().getEmail(), owner.openId, null);
        Toast.makeText((FacebookLoginActivity)owner.activity, 2131820831, 1).show();
        ActivityIntentBuilder builder = new ActivityIntentBuilder((FacebookLoginActivity)owner.activity, NavigationActivity.class);
        builder.setMode(2);
        // The login screen is finished, so Back from the navigation screen does not return to it.
        builder.setFinishCurrent(true);
        builder.start();
    }
}
