/*
 * Runs the Facebook SDK side of login. It asks for read permissions, fetches the user's profile
 * through the Graph API, and lets FacebookProfileCallback pass the fields on. The constructor
 * starts the login at once, using the permissions and profile fields from settings. It falls back
 * to public_profile plus email and to a fixed field list when those are empty. The handlers act on
 * the outcome: a denied public_profile or email finishes the screen, a refused grant asks again,
 * and success requests the profile.
 */
package app.flow;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import app.config.LocationProfile;
import app.contract.FacebookLoginView;
import app.settings.SettingsProvider;
import app.util.CollectionUtils;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.jalmevel.android.client.standard.view.activity.FacebookLoginActivity;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

public final class FacebookLoginHelper implements FacebookLoginContract {
    public static final int INITIAL_STATE = 0;

    /**
     * Package visible so FacebookProfileCallback can reach the view.
     */
    FacebookLoginView activity;
    private List permissions;
    private String profileFields;

    public FacebookLoginHelper(FacebookLoginView loginView, Context context) {
        this.activity = loginView;
        LocationProfile settings = SettingsProvider.get(context);
        this.permissions = settings.getFacebookLoginParams();
        if (CollectionUtils.isEmpty(permissions)) {
            this.permissions = Arrays.asList("public_profile", "email");
        }
        // The login request is sent after the permissions are resolved but before the profile
        // fields are, which only matters once the profile is requested.
        LoginManager.getInstance().logInWithReadPermissions((FacebookLoginActivity)loginView, permissions);
        this.profileFields = settings.getFacebookLoginColumns();
        if (CollectionUtils.isEmpty(profileFields)) {
            this.profileFields = "id,name,first_name,last_name,email";
        }
    }

    private void requestProfile(AccessToken token) {
        FacebookProfileCallback callback = new FacebookProfileCallback(this);
        // The request is for the current user's own profile; FacebookProfileCallback receives the
        // response after executeAsync returns.
        GraphRequest graphRequest = GraphRequest.newMeRequest(token, callback);
        Bundle params = new Bundle();
        // The Graph API returns only the comma-separated fields listed here.
        params.putString("fields", profileFields);
        graphRequest.setParameters(params);
        graphRequest.executeAsync();
    }

    public final void onCancel() {
        Log.e("w", "FacebookCallback onCancel");
        activity.finish();
    }

    public final void onError(FacebookException exception) {
        Log.e("w", "FacebookCallback onError: " + exception);
        // Clearing the current token makes the next attempt start without a stored token.
        AccessToken.setCurrentAccessToken(null);
        ((FacebookLoginActivity)activity).showConfirmDialog(false);
    }

    public final void onPermissionResult(boolean granted) {
        if (!granted) {
            FacebookLoginView view = this.activity;
            List permissions = this.permissions;
            // A refused grant repeats the login with the same permissions, so this repeats until
            // permission is granted or the user cancels.
            LoginManager.getInstance().logInWithReadPermissions((FacebookLoginActivity)view, permissions);
        } else {
            try {
                // A failure to build or send the profile request is only logged.
                requestProfile(AccessToken.getCurrentAccessToken());
            } catch (Exception exception) {
                Log.e("w", "Error reading facebook info.", exception);
            }
        }
    }

    public final void onLogoutResult(boolean granted) {
        // Logs out only when asked to and a token exists; the screen finishes in both cases.
        if (granted && AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();
        }
        activity.finish();
    }

    public final void onPermissionsResult(LoginResult result) {
        AccessToken accessToken = result.getAccessToken();
        Set deniedPermissions = result.getRecentlyDeniedPermissions();
        // public_profile is checked first, so when both are denied the screen finishes without the
        // e-mail toast.
        if (deniedPermissions.contains("public_profile")) {
            Log.e("w", "deniedPermissions public_profile");
            activity.finish();
        } else if (deniedPermissions.contains("email")) {
            Log.e("w", "deniedPermissions email");
            // Duration 1 is Toast.LENGTH_LONG; the screen finishes right after showing it.
            Toast.makeText((FacebookLoginActivity)activity, 2131820682, 1).show();
            activity.finish();
        } else {
            try {
                requestProfile(accessToken);
            } catch (Exception exception) {
                // On failure only a toast is shown and the screen stays open.
                Toast.makeText((FacebookLoginActivity)activity, 2131821045, 1).show();
            }
        }
    }
}
