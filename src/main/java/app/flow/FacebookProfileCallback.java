package app.flow;

import android.util.Log;

import D0.X_2;
import D0.j0_2;
import D0.F_2;

import com.jalmevel.android.client.standard.view.activity.FacebookLoginActivity;

import org.json.JSONObject;

final class FacebookProfileCallback implements X_2 {
    final FacebookLoginHelper helper;

    FacebookProfileCallback(FacebookLoginHelper helper) {
        super();
        this.helper = helper;
    }

    @Override
    public final void a(JSONObject object, j0_2 response) {
        F_2 facebookException = response.a();
        // On a Graph error the error text is logged and the confirm dialog is shown; otherwise the
        // profile fields go to login.
        if (facebookException != null) {
            Log.e("w", response.a().c());
            ((FacebookLoginActivity)helper.activity).showConfirmDialog(true);
        } else {
            // optString returns an empty string for a missing field, so absent email or gender
            // reach login as empty strings.
            String id = object.optString("id");
            String email = object.optString("email");
            String name = object.optString("name");
            String gender = object.optString("gender");
            ((FacebookLoginActivity)helper.activity).loginWithOpenId(id, email, name, gender);
            if (f4.l_2.c() != null) {
                c1.b0_2.d().g();
            }
        }
    }
}
