package com.jalmevel.android.common.clients.view.fragment;

import android.content.DialogInterface;

/**
 * Dialog button handler with no action.
 */
final class NoOpDialogClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // No op
    }
}
