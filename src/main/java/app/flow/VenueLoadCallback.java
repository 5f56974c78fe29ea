/*
 * Handles server errors for a venue's program request. It first runs the finish action, then picks
 * a path by error type. With no active program, the venue shows an empty offer state. An invalid
 * id shows a message, broadcasts `MERCHANT_HIDDEN` with the business id and closes the activity.
 * Every other error goes to the default ErrorHandler handling.
 */
package app.flow;

import broadcast.Broadcaster;

import android.content.Intent;

import api.ErrorHandler;

import com.jalmevel.android.client.standard.R;
import com.jalmevel.android.client.standard.view.activity.VenueActivity;
import com.jalmevel.android.common.exception.JalmevelException;

import app.error.ErrorCode;

import java.net.URL;

import events.ReceiverActions;

import messaging.MessageHost;

final class VenueLoadCallback extends ErrorHandler {
    final VenuePresenter venue;
    final MessageHost activity;

    VenueLoadCallback(VenuePresenter venue, Runnable callback, MessageHost activity) {
        super("B0", callback);
        this.venue = venue;
        this.activity = activity;
    }

    @Override
    public final void onServerError(JalmevelException exception, URL url) {
        // Runs before the branching, so each error path gets it, even when the activity is closed
        // afterwards.
        if (finishAction != null) {
            finishAction.run();
        }

        VenuePresenter venuePresenter = venue;
        if (exception.getErrorType() == ErrorCode.NoActiveProgram) {
            // A null program clears the first-load flag and updates the activity without storing
            // offers.
            venuePresenter.showOffers(null);
        } else if (exception.getErrorType() == ErrorCode.InvalidID) {
            // Assumes the activity is a VenueActivity; any other MessageHost throws
            // ClassCastException.
            VenueActivity venueActivity = (VenueActivity) activity;
            venueActivity.showMessage(R.string.message_merchant_hidden);
            Intent intent = new Intent(ReceiverActions.MERCHANT_HIDDEN);
            // Receivers can tell which merchant was hidden by the `BUSINESS_ID` extra.
            intent.putExtra("BUSINESS_ID", venuePresenter.venue.getBusinessId());
            Broadcaster.getInstance(venueActivity).sendBroadcast(intent);

            // Closes the activity only after the message and the broadcast have been sent.
            activity.finish();
        } else {
            super.onServerError(exception, url);
        }
    }

    @Override
    public final void showNoConnectionError() {
        super.showNoConnectionError();
    }
}
