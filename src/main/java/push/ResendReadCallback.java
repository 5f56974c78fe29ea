/*
 * Error handler for the mark-as-read request sent by ReceiverActions.markPushRead. A connection
 * failure, whether an IOException or a showNoConnectionError call, queues the message id with
 * PushReadResender for a later resend. Server and other errors are logged and then handed to the
 * base handling.
 */
package push;

import android.util.Log;

import api.ErrorHandler;

import com.jalmevel.android.common.clients.service.PushReadResender;
import com.jalmevel.android.common.exception.JalmevelException;

import java.io.IOException;
import java.net.URL;

final class ResendReadCallback extends ErrorHandler {

    final String messageId;
    final boolean resend;

    ResendReadCallback(String messageId, boolean resend) {
        super("f");
        this.messageId = messageId;
        this.resend = resend;
    }

    @Override
    public final void onIoError(IOException exception) {
        String messageId = this.messageId;
        Log.w("f", "Adding messageId: " + messageId + " for resend, the reason follows.", exception);
        // The queued flag is the same one that chose reportCashback over reportFeedback in
        // markPushRead.
        PushReadResender.addReadResend(messageId, resend);
    }

    @Override
    public final void onServerError(JalmevelException exception, URL url) {
        // The url is dereferenced for the log message before the base handler runs.
        Log.w("f", "Error sending notification read event to " + url.toExternalForm(), exception);
        super.onServerError(exception, url);
    }

    @Override
    public final void onError(Throwable exception) {
        Log.w("f", "Error sending notification read event.", exception);
        super.onError(exception);
    }

    @Override
    public final void showNoConnectionError() {
        String messageId = this.messageId;
        Log.w("f", "Adding messageId: " + messageId + " for resend.");
        PushReadResender.addReadResend(messageId, resend);
    }
}
