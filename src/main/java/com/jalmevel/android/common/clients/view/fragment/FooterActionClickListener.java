/*
 * Sends a tap on the footer action to the profile fragment's presenter as a save request.
 */
package com.jalmevel.android.common.clients.view.fragment;

import android.view.View;

final class FooterActionClickListener implements View.OnClickListener {

    final ProfileFragment fragment;

    FooterActionClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.presenter.onSaveClicked();
    }
}
