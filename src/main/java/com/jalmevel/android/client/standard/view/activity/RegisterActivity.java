/*
 * Registration screen with two buttons. It keeps an optional referral code from the intent extras.
 * openFacebookLogin starts FacebookLoginActivity in register mode, passing the code on when one is
 * present.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.os.Bundle;

import app.navigation.ActivityIntentBuilder;
import app.ui.ToolbarBaseActivity;

public class RegisterActivity extends ToolbarBaseActivity {
    String referralCode;

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(2131492916);
        // When the activity is started without extras, referralCode stays null and is left out of
        // the login bundle.
        if (this.getIntent().getExtras() != null) {
            this.referralCode = this.getIntent().getExtras().getString("referralCode");
        }
        this.findViewById(2131296352).setOnClickListener(new RegisterOrVenuesClickListener(this, 0));
        this.findViewById(2131296353).setOnClickListener(new SubmitClickListener(this, 1));
    }

    static void openFacebookLogin(RegisterActivity registerActivity) {
        Bundle bundle = new Bundle();
        // "IsRegister" is always true here, and "referralCode" is added only when it is not null.
        bundle.putBoolean("IsRegister", true);
        if (registerActivity.referralCode != null) {
            bundle.putString("referralCode", registerActivity.referralCode);
        }
        ActivityIntentBuilder activityIntentBuilder = new ActivityIntentBuilder(registerActivity, FacebookLoginActivity.class);
        activityIntentBuilder.setExtras(bundle);
        // finishCurrent true closes this screen once the login activity starts.
        activityIntentBuilder.setFinishCurrent(true);
        activityIntentBuilder.start();
    }
}
