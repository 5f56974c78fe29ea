/*
 * Closes the dialog held by its positive-button listener whenever shareByEmail, which receives
 * this runnable, runs it.
 */
package com.jalmevel.android.client.standard.view.activity;

final class DialogDismissRunnable implements Runnable {
    final DialogPositiveClickListener owner;

    DialogDismissRunnable(final DialogPositiveClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.dialog.dismiss();
    }
}
