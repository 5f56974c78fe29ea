/*
 * Dialog button listener with an empty body, so the button only dismisses the dialog.
 */
package com.jalmevel.android.common.clients.view.fragment;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Do nothing
    }

}
