/*
 * Dispatches a click by action code. Code 0 passes the email field text of a ResetPasswordActivity
 * to its reset presenter. Any other code opens MapActivity from a VenuesActivity in mode 2 without
 * finishing the venues screen. A target whose type does not match the code fails the cast.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.view.View;

import app.navigation.ActivityIntentBuilder;
import app.ui.ToolbarBaseActivity;

final class ResetPasswordOrMapClickListener implements View.OnClickListener
{

    final ToolbarBaseActivity target;
    public final int action;

    public ResetPasswordOrMapClickListener(ToolbarBaseActivity fragmentActivity, int code)
    {
        this.action = code;
        this.target = fragmentActivity;
    }

    @Override
    public final void onClick(View view)
    {
        switch (this.action)
        {
        case 0:
            ResetPasswordActivity resetPasswordActivity = (ResetPasswordActivity) this.target;
            // The Editable is passed as it is, without trimming or converting it to a String.
            resetPasswordActivity.resetPresenter.requestReset(resetPasswordActivity.emailField.getText());
            break;
        default:
            VenuesActivity venuesActivity = (VenuesActivity) this.target;
            ActivityIntentBuilder builder = new ActivityIntentBuilder(venuesActivity, MapActivity.class);
            builder.setFinishCurrent(false);
            builder.setMode(2);
            builder.start();
            break;
        }
    }

}
