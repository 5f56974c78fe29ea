/*
 * Dialog button listener that starts the card scan activity through the profile fragment. It
 * ignores which button was pressed.
 */
package com.jalmevel.android.common.clients.view.fragment;

import android.content.DialogInterface;

final class ProfileDialogConfirmListener implements DialogInterface.OnClickListener {
    final ProfileFragment fragment;

    ProfileDialogConfirmListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ProfileFragment.startScanCardActivity(fragment);
    }
}
