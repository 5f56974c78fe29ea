/*
 * Acts on the server's answer to the first Facebook login request, which is one of three outcomes.
 * A true result leads straight to sendSocialLogin. A false result with terms already accepted
 * opens the profile form with the Facebook data. Otherwise that data is saved in a Bundle and the
 * terms screen is started for a result with request code 10.
 */
package app.flow;

import android.content.Intent;
import android.os.Bundle;

import app.http.ResultCallback;
import app.rewards.Gender;

import com.jalmevel.android.client.standard.view.activity.FacebookLoginActivity;
import com.jalmevel.android.client.standard.view.activity.TermsOfUseActivity;

final class FacebookEmailCallback implements ResultCallback {
    final FacebookLoginPresenter owner;

    FacebookEmailCallback(FacebookLoginPresenter owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onResult(Object result) {
        // The result must be a Boolean; a null result throws on unboxing.
        if ((boolean)result) {
            owner.sendSocialLogin();
        } else if (owner.termsAccepted) {
            ((FacebookLoginActivity)owner.activity).openProfile(owner.openId, owner.email, owner.name, owner.gender);
        } else {
            Bundle bundle = new Bundle();
            // These keys match those read back by FacebookLoginPresenter.restoreState, where
            // Gender.fromKey turns the gender key back into its code.
            bundle.putString("OpenId", owner.openId);
            bundle.putString("Email", owner.email);
            bundle.putString("Name", owner.name);
            bundle.putString("Gender", Gender.toKey(owner.gender));
            ((FacebookLoginActivity)owner.activity).setSavedState(bundle);
            // The terms have to be accepted before the profile can be opened
            FacebookLoginActivity activity = (FacebookLoginActivity)owner.activity;
            Intent intent = new Intent(activity, TermsOfUseActivity.class);
            intent.putExtra("RequestCode", 10);
            activity.startActivityForResult(intent, 10);
        }
    }
}
