/*
 * Clears the error shown on the wrapped TextInputLayout as soon as the user edits its text. The
 * two other TextWatcher callbacks are left empty.
 */
package com.jalmevel.android.common.clients.view.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

final class ClearErrorTextWatcher implements TextWatcher {

    final TextInputLayout layout;

    ClearErrorTextWatcher(TextInputLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Turning the error off hides the error area, and the null message drops the stored text
        // so it cannot reappear later.
        layout.setErrorEnabled(false);
        layout.setError(null);
    }
}
