/*
 * On any dialog button, asks the profile presenter reached through the wrapped ActionClickListener
 * to submit the profile. Any exception, including a failed cast to ProfileFragment, is printed and
 * swallowed.
 */
package com.jalmevel.android.common.clients.view.fragment;

import android.content.DialogInterface;

final class ProfileDisconnectClickListener implements DialogInterface.OnClickListener {

    final ActionClickListener listener;

    ProfileDisconnectClickListener(ActionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, int i) {
        try {
            ((ProfileFragment) listener.fragment).presenter.submitProfile();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
