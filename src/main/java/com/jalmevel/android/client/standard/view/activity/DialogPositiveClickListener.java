/*
 * Handles the confirm dialog's positive button by asking the activity's presenter to share by
 * email, passing a runnable that dismisses this dialog.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.view.View;

import share.ShareCallbacks;
import app.flow.ShareHelper;

final class DialogPositiveClickListener implements View.OnClickListener {
    final BaseDialogActivity activity;
    final androidx.appcompat.app.AlertDialog dialog;

    DialogPositiveClickListener(final BaseDialogActivity activity, final androidx.appcompat.app.AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        // The presenter is fetched on each click and then cast to ShareHelper, so a presenter of
        // another type throws ClassCastException.
        ShareCallbacks presenter = activity.getPresenter();
        final DialogDismissRunnable dismissRunnable = new DialogDismissRunnable(this);
        ((ShareHelper) presenter).shareByEmail(dismissRunnable);
    }
}
