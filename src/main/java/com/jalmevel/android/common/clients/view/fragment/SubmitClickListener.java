package com.jalmevel.android.common.clients.view.fragment;

import android.view.View;

/**
 * Passes the password, its confirmation and the scanned card id to the presenter on submit.
 */
final class SubmitClickListener implements View.OnClickListener {

    final ProfileFragment fragment;

    SubmitClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The fields are read at click time, not at construction.
        fragment.presenter.savePassword(
                fragment.passwordInput,
                fragment.repasswordInput,
                fragment.scannedCardId
        );
    }
}
