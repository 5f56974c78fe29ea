/*
 * Closes the dialog held by its neutral-button listener whenever shareImage, which receives this
 * runnable, runs it.
 */
package com.jalmevel.android.client.standard.view.activity;

final class DialogCancelDismissRunnable implements Runnable {
    final DialogNeutralClickListener owner;

    DialogCancelDismissRunnable(final DialogNeutralClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.dialog.dismiss();
    }
}
