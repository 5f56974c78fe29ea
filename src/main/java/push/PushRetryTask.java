/*
 * Retry hook for the points-history request. getContext returns the service's application context,
 * and release sends the request again through ReceiverActions.sendMessage; any failure is printed.
 */
package push;

import android.content.Context;

import app.http.ContextProvider;

import app.messages.Message;

final class PushRetryTask extends ContextProvider {

    final ReceiverActions   service;

    PushRetryTask(ReceiverActions service) {
        this.service = service;
    }

    @Override
    public final Context getContext() {
        return service.getApplicationContext();
    }

    @Override
    public final void release() {
        Message msg;
        try {
            ReceiverActions service = this.service;
            // pendingMessage is read at retry time, so the retry sends whatever is pending then,
            // which is null once a callback has cleared it.
            msg = service.pendingMessage;
            ReceiverActions.sendMessage(service, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
