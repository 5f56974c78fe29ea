/*
 * Success handler for the reportPointsHistory request. It inserts each returned Message into the
 * notification store, shows the pending message, clears it, and broadcasts ACTION_MESSAGES_UPDATED
 * locally so screens can reload.
 */
package push;

import android.content.Context;
import android.content.Intent;

import app.http.ResultCallback;

import app.store.DisplayConfig;
import app.store.NotificationStore;

import app.messages.Message;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.List;

final class PendingMessagesCallback implements ResultCallback {

    final ReceiverActions service;

    PendingMessagesCallback(ReceiverActions service) {
        this.service = service;
    }

    ///////////////////////////////////////////////////////////////////////////
    // public methods
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public final void onResult(Object result) {
        List<Message> messages = (List<Message>) result;
        ReceiverActions service = this.service;
        // DisplayConfig is initialised before the store is fetched, in the same way as
        // ReceiverActions.onCreate.
        DisplayConfig.init(service.getApplicationContext());
        NotificationStore messageStore = DisplayConfig.getNotificationStore();
        for (Message msg : messages) {
            messageStore.insert(msg);
        }
        Message msg = service.pendingMessage;
        try {
            ReceiverActions.showNotification(service, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The broadcast goes out after the pending message is cleared, even if showing the
        // notification threw.
        service.pendingMessage = null;
        Context context = service.getApplicationContext();
        Intent intent = new Intent(ReceiverActions.ACTION_MESSAGES_UPDATED);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
