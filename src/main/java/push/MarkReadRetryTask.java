/*
 * Retry hook for a mark-as-read request. It captures every argument of
 * ReceiverActions.markPushRead and exposes the captured context through getContext. release sends
 * the same request again, which creates a fresh callback and a fresh retry task, so a retry can be
 * retried in turn.
 */
package push;

import android.content.Context;
import android.util.Log;

import api.RemoteApi;

import app.config.LocationProfile;
import app.config.Session;

import app.http.ContextProvider;

final class MarkReadRetryTask extends ContextProvider {

    final Context context;
    final LocationProfile session;
    final Session customerData;
    final RemoteApi apiClient;
    final String messageId;
    final boolean resend;

    MarkReadRetryTask(RemoteApi apiClient, Session customerData, LocationProfile session, Context context, String messageId, boolean resend) {
        this.apiClient = apiClient;
        this.customerData = customerData;
        this.session = session;
        this.context = context;
        this.messageId = messageId;
        this.resend = resend;
    }

    @Override
    public final Context getContext() {
        return context;
    }

    @Override
    public final void release() {
        // Failures are logged and not rethrown, so a failed retry does not reach whoever calls
        // release.
        try {
            ReceiverActions.markPushRead(apiClient, customerData, session, context, messageId, resend);
        } catch (Exception exception) {
            Log.e("f", "Cannot retry mark push read.", exception);
        }
    }
}
