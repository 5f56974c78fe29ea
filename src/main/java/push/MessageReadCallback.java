/*
 * Error handler for the reportPointsHistory request that ReceiverActions sends for a new pending
 * message. On each error path it still shows ReceiverActions.pendingMessage as a notification and
 * then sets it to null, so a failed refresh does not lose the message. PendingMessagesCallback
 * does the same on success.
 */
package push;

import api.ErrorHandler;

import com.jalmevel.android.common.exception.JalmevelException;

import java.io.IOException;
import java.net.URL;

import app.messages.Message;

final class MessageReadCallback extends ErrorHandler {

    final ReceiverActions service;

    MessageReadCallback(ReceiverActions service) {
        super("f");
        this.service = service;
    }

    /**
     * An I/O failure is treated as a lost connection; the overridden showNoConnectionError below
     * then shows the notification.
     */
    @Override
    public final void onIoError(IOException exception) {
        showNoConnectionError();
    }

    @Override
    public final void onServerError(JalmevelException exception, URL url) {
        super.onServerError(exception, url);
        int status = exception.getHttpStatus();
        ReceiverActions service = this.service;
        // On 404 the message is first saved through fillMessage, which sets the customer id and
        // the id from the store; showNotification later uses that id as the notification id.
        if (status == 404) {
            service.fillMessage(service.pendingMessage);
        }
        Message msg = service.pendingMessage;
        try {
            // showNotification reads the message's body at once, so a null pendingMessage ends
            // here as a printed NullPointerException.
            ReceiverActions.showNotification(service, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The field is cleared even when the notification failed, so a stale message is not shown
        // again by a later callback.
        service.pendingMessage = null;
    }

    ///////////////////////////////////////////////////////////////////////////
    // public methods
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public final void onError(Throwable exception) {
        ReceiverActions service = this.service;
        super.onError(exception);
        Message msg = service.pendingMessage;
        try {
            ReceiverActions.showNotification(service, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        service.pendingMessage = null;
    }

    @Override
    public final void showNoConnectionError() {
        ReceiverActions service = this.service;
        super.showNoConnectionError();
        Message msg = service.pendingMessage;
        try {
            ReceiverActions.showNotification(service, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        service.pendingMessage = null;
    }
}
