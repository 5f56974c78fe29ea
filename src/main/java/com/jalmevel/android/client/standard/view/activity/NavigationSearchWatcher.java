/*
 * Text watcher that clears the error on emailInput in NavigationActivity and turns off the error
 * state of emailLayout whenever the text changes; the before and after callbacks do nothing.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class NavigationSearchWatcher implements TextWatcher {
    final NavigationActivity navigationActivity;

    NavigationSearchWatcher(NavigationActivity navigationActivity) {
        this.navigationActivity = navigationActivity;
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                            int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Because this runs on every change, any error that is shown disappears as soon as the
        // user edits the text.
        this.navigationActivity.emailInput.setError((CharSequence)null);
        this.navigationActivity.emailLayout.setErrorEnabled(false);
    }
}
