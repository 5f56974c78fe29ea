/*
 * On a tap, reads the current offer, title and subject from the activity's presenter. It passes
 * them, with the offer's points and end time, to the activity's showConfirmDialog.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.view.View;

import app.flow.VenuesPresenter;
import app.rewards.Event;

/**
 * Opens the share dialog for the program's running offer from the book button of the venue list.
 */
final class VenuesBookClickListener implements View.OnClickListener {
    final VenuesActivity activity;

    VenuesBookClickListener(final VenuesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        final VenuesPresenter presenter = activity.presenter;
        // Read on every tap, so the dialog reflects the presenter's offer at that moment.
        final Event offer = presenter.getTheme();
        // Without a running offer there is nothing to share.
        if (offer == null) {
            return;
        }
        // As on the venue screen, the customer's points go to the first section and the receiver's
        // points to the points section; without a title the dialog uses its title with no arguments.
        final String title = presenter.getTitle();
        // title == null is passed as a flag next to the title itself, and a null title is still
        // handed on.
        activity.showConfirmDialog(activity.getApplicationContext(), offer.getReceiverPoints(), offer.getPoints(),
                activity, title == null, title, offer.getActiveTo(), presenter.getSubject());
    }
}
