/*
 * Serves two screens through one class, chosen by action. 0 starts LoginStandardActivity from a
 * LoginActivity, and anything else asks a NavigationActivity's presenter for navigation data.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.view.View;

import app.ui.ToolbarBaseActivity;
import app.navigation.ActivityIntentBuilder;

/**
 * Action 0 opens the standard login, any other action forwards the click to the navigation presenter.
 */
final class LoginOrReloadClickListener implements View.OnClickListener {
    /**
     * 0 opens the standard login screen; any other value forwards a primary click, with the target
     * cast to the matching activity type.
     */
    public final int action;
    /**
     * Kept as the base type; each branch casts it, and a target of the wrong type throws
     * ClassCastException on click.
     */
    final ToolbarBaseActivity target;

    public LoginOrReloadClickListener(final ToolbarBaseActivity target, final int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        switch (action) {
        case 0: {
            LoginActivity activity = (LoginActivity) target;
            ActivityIntentBuilder builder = new ActivityIntentBuilder(activity, LoginStandardActivity.class);
            // Mode 3 brings an open login screen to the front; the current screen closes once the new one starts.
            builder.setMode(3);
            builder.setFinishCurrent(true);
            builder.start();
        }
        break;

        // The target must be a NavigationActivity here.
        default:
            ((NavigationActivity) target).presenter.requestNavigationData();
            // No other action values are checked, so 1 and 7, for example, behave alike.
            break;
        }
    }
}
