/*
 * Receives the Graph API profile response. On an error it logs the message and shows the confirm
 * dialog with true. Otherwise it reads id, email, name and gender, passes them to the activity's
 * loginWithOpenId and then logs out of the Facebook SDK.
 */
package app.flow;

import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;

import com.jalmevel.android.client.standard.view.activity.FacebookLoginActivity;

import org.json.JSONObject;

final class FacebookProfileCallback implements GraphRequest.GraphJSONObjectCallback {
    final FacebookLoginHelper helper;

    FacebookProfileCallback(FacebookLoginHelper helper) {
        super();
        this.helper = helper;
    }

    @Override
    public final void onCompleted(JSONObject object, GraphResponse response) {
        FacebookRequestError facebookException = response.getError();
        if (facebookException != null) {
            Log.e("w", response.getError().getErrorMessage());
            ((FacebookLoginActivity)helper.activity).showConfirmDialog(true);
        } else {
            // optString returns an empty string for a missing key, so an absent e-mail or gender
            // arrives as "" rather than null.
            String id = object.optString("id");
            String email = object.optString("email");
            String name = object.optString("name");
            String gender = object.optString("gender");
            ((FacebookLoginActivity)helper.activity).loginWithOpenId(id, email, name, gender);
            // The SDK session is ended once the data has been handed on; a null current token
            // skips the logout.
            if (AccessToken.getCurrentAccessToken() != null) {
                LoginManager.getInstance().logOut();
            }
        }
    }
}
