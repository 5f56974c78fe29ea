/*
 * Clears the email error on the login screen whenever the field's text changes, so a shown error
 * disappears while the user edits; the before and after callbacks do nothing.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class LoginTextWatcher implements TextWatcher {
    final LoginStandardActivity activity;

    LoginTextWatcher(final LoginStandardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int after) {
        LoginStandardActivity
                .clearEmailError(activity);
    }
}
