/*
 * Handles the confirm dialog's neutral button by asking the activity's presenter to share the
 * image, passing a runnable that dismisses this dialog.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.view.View;

import share.ShareCallbacks;
import app.flow.ShareHelper;

final class DialogNeutralClickListener implements View.OnClickListener {
    final BaseDialogActivity activity;
    final androidx.appcompat.app.AlertDialog dialog;

    DialogNeutralClickListener(final BaseDialogActivity activity, final androidx.appcompat.app.AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        // The presenter is fetched on each click and then cast to ShareHelper, so any other
        // implementation throws ClassCastException.
        ShareCallbacks presenter = activity.getPresenter();
        final DialogCancelDismissRunnable dismissCancel = new DialogCancelDismissRunnable(this);
        ((ShareHelper) presenter).shareImage(dismissCancel);
    }
}
