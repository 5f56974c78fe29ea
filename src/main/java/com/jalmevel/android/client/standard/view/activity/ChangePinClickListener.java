/*
 * Wires the change-PIN button to the activity's pinController, passing it the input's text as
 * TextUtils.getText returns it.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import app.text.TextUtils;

/**
 * Sends the PIN typed into the input to the activity's presenter.
 */
final class ChangePinClickListener implements View.OnClickListener {
    final ChangePinActivity activity;
    /**
     * The same input is read on every click, so later edits are picked up.
     */
    final TextInputEditText pinInput;

    ChangePinClickListener(final ChangePinActivity activity, final TextInputEditText pinInput) {
        this.activity = activity;
        this.pinInput = pinInput;
    }

    @Override
    public final void onClick(final View view) {
        // The text is read at click time; the presenter rejects an empty PIN itself.
        activity.pinController.changePin(TextUtils.getText(pinInput));
    }
}
