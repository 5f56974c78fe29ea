/*
 * Opens the Facebook login screen from the login screen on click and, through setFinishCurrent,
 * asks the builder to finish the current activity.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.view.View;

import app.navigation.ActivityIntentBuilder;

final class FacebookLoginButtonListener implements View.OnClickListener {
    final LoginActivity activity;

    FacebookLoginButtonListener(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        LoginActivity activity = this.activity;
        ActivityIntentBuilder builder = new ActivityIntentBuilder(activity, FacebookLoginActivity.class);
        // Unlike the other login transitions, no mode is set.
        builder.setFinishCurrent(true);
        // start() is called last so that the finish flag is already set when the transition
        // begins.
        builder.start();
    }
}
