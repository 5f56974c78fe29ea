/*
 * Dispatches a click by action code. Code 0 treats the target as a RegisterActivity and starts
 * ProfileActivity, adding its referral code when one is set and finishing the current screen. Any
 * other code treats the target as a VenuesActivity and asks its presenter to retry loading. The
 * target's type must match the code for the cast to succeed.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.os.Bundle;
import android.view.View;

import app.navigation.ActivityIntentBuilder;
import app.ui.ToolbarBaseActivity;

final class RegisterOrVenuesClickListener implements View.OnClickListener
{

    final ToolbarBaseActivity target;
    public final int action;

    public RegisterOrVenuesClickListener(ToolbarBaseActivity fragmentActivity, int code)
    {
        this.action = code;
        this.target = fragmentActivity;
    }

    @Override
    public final void onClick(View view)
    {
        Bundle b;

        switch (this.action)
        {
        case 0:
            // A fresh bundle, which stays empty when there is no referral code.
            b = new Bundle();
            RegisterActivity registerActivity = (RegisterActivity) this.target;
            if (registerActivity.referralCode != null)
            {
                b.putString("referralCode", registerActivity.referralCode);
            }
            ActivityIntentBuilder activityIntentBuilder = new ActivityIntentBuilder(registerActivity, ProfileActivity.class);
            activityIntentBuilder.setExtras(b);
            activityIntentBuilder.setFinishCurrent(true);
            activityIntentBuilder.start();
            break;
        default:
            VenuesActivity venuesActivity = (VenuesActivity) this.target;
            venuesActivity.presenter.retryLoad();
            break;
        }
    }

}
