/*
 * Submits the login form when the keyboard's done action fires and consumes that event; every
 * other editor action returns false, so the framework handles it.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.view.KeyEvent;
import android.widget.TextView;

final class LoginEditorActionListener implements TextView.OnEditorActionListener {
    final LoginStandardActivity activity;

    LoginEditorActionListener(final LoginStandardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        boolean result = false;
        // 6 is EditorInfo.IME_ACTION_DONE.
        if (actionId == 6) {
            LoginStandardActivity.submitLogin(activity);
            result = true;
        }
        return result;
    }
}
