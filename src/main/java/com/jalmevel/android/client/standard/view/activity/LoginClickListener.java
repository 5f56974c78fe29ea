package com.jalmevel.android.client.standard.view.activity;

import android.view.View;

import app.ui.ToolbarBaseActivity;
import app.navigation.ActivityIntentBuilder;

/**
 * Action 0 opens the password reset, any other action forwards the click to the navigation presenter.
 */
final class LoginClickListener implements View.OnClickListener {
    /**
     * 0 opens password reset; any other value forwards a secondary click, with the target cast to
     * the matching activity type.
     */
    public final int action;
    final ToolbarBaseActivity target;

    public LoginClickListener(final ToolbarBaseActivity target, final int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        switch (action) {
        case 0: {
            LoginActivity activity = (LoginActivity) target;
            ActivityIntentBuilder builder = new ActivityIntentBuilder(activity, ResetPasswordActivity.class);
            // Same mode and finishing behaviour as the standard login transition.
            builder.setMode(3);
            builder.setFinishCurrent(true);
            builder.start();
        }
        break;

        // The target must be a NavigationActivity here.
        default:
            ((NavigationActivity) target).presenter.stopEmailEdit();
            break;
        }
    }
}
