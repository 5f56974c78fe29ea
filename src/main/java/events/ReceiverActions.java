/*
 * Gives the screens their broadcast action strings. The push actions come from the push service's
 * constants, and the refresh action is the class name plus ".VENUES_REFRESH", which gives
 * "events.ReceiverActions.VENUES_REFRESH". MERCHANT_HIDDEN is that same string, so any receiver
 * registered for the refresh also gets hidden-merchant broadcasts and reloads the list. Reporting
 * a read message goes unchanged to the push service.
 */
package events;

import android.content.Context;

import api.RemoteApi;
import app.config.LocationProfile;
import app.config.Session;

/**
 * The broadcast actions the screens listen to, under the names the screens use. The push actions
 * are the ones the push service ({@link push.ReceiverActions}) sends.
 */
public final class ReceiverActions {
    /** A push changed the points of a venue's program. */
    public static final String VENUE_UPDATE = push.ReceiverActions.ACTION_POINTS_UPDATED;

    /** A push changed the details of a merchant. */
    public static final String MERCHANT_UPDATE = push.ReceiverActions.ACTION_MERCHANT_DETAILS_UPDATED;

    /** A push reported the result of the customer's confirmation. */
    public static final String PUSH_MESSAGE_ACTION = push.ReceiverActions.ACTION_CUSTOMER_CONFIRMATION_STATUS;

    /** The stored messages changed. */
    public static final String messagesUpdatedAction = push.ReceiverActions.ACTION_MESSAGES_UPDATED;

    /** The venue list must be loaded again. */
    public static final String VENUES_REFRESH = ReceiverActions.class.getName().concat(".VENUES_REFRESH");

    /**
     * A merchant turned out to be hidden; its business id is in the "BUSINESS_ID" extra. The venue
     * list drops it by loading again.
     */
    public static final String MERCHANT_HIDDEN = VENUES_REFRESH;

    /**
     * Holds only constants and a static helper, so it is never instantiated.
     */
    private ReceiverActions() {
    }

    /**
     * Tells the server that a message was read; a failed report is queued and sent again later.
     */
    public static void updateMessage(RemoteApi api, Session session, LocationProfile settings, Context context, String messageId, boolean reportCashback) {
        // No work is done here beyond passing every argument through.
        push.ReceiverActions.markPushRead(api, session, settings, context, messageId, reportCashback);
    }
}
