/*
 * Shows the current user's stored messages and hides single messages on request. loadMessages
 * reads the local notification store by user id and redraws the fragment; hideMessage either asks
 * the server to hide a message or deletes a local one. Server hides are tracked per StateListener
 * in two maps, filled here and emptied by HideMessageCallback, HideMessageRequest and
 * HideRetryTask when the request ends, so a listener has at most one entry in each.
 */
package app.account;

import android.content.Context;
import android.util.Log;

import androidx.core.content.ContextCompat;

import api.ApiFactory;
import api.RemoteApi;
import api.StateListener;

import app.config.Session;
import app.config.SessionFactory;
import app.messages.Message;
import app.store.DisplayConfig;
import app.store.NotificationStore;
import app.util.CollectionUtils;
import app.view.MessagesView;

import com.jalmevel.android.common.clients.view.fragment.MessagesFragment;

import java.util.ArrayList;
import java.util.HashMap;

public final class MessagesPresenter {
    public static final int defaultMode = 0;
    Context context;
    NotificationStore messageStore;
    /**
     * Maps each StateListener to the HideMessageRequest of its pending server hide.
     */
    HashMap retryRequests;
    /**
     * Maps each StateListener to the HideMessageCallback of its pending server hide.
     */
    HashMap hideRequests;
    private RemoteApi requester;
    private MessagesView view;
    private Session settings;
    private Message pendingMessage;

    public MessagesPresenter(MessagesView messagesView, Context context, Message pendingMessage) {
        this.retryRequests = new HashMap();
        this.hideRequests = new HashMap();
        this.view = messagesView;
        this.pendingMessage = pendingMessage;
        this.context = context;
        this.settings = SessionFactory.createSession(context);
        DisplayConfig.init(context);
        this.messageStore = DisplayConfig.getNotificationStore();
        int primary = ContextCompat.getColor(context, 2131099704);
        int primaryDark = ContextCompat.getColor(context, 2131099703);
        ((MessagesFragment) messagesView).updateRange(primary, primaryDark);
        ((MessagesFragment) this.view).setRefreshColors(2131099951, 2131099952);
        try {
            this.requester = ApiFactory.create(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Messages are shown straight away, from the local store only; nothing here fetches them
        // from the server.
        this.loadMessages();
    }

    private void loadMessages() {
        ArrayList<Message> visibleMessages = this.messageStore.getByUserId(this.settings.getId());
        if (CollectionUtils.isEmpty(visibleMessages)) {
            ((MessagesFragment) this.view).showEmptyState();
        } else {
            ((MessagesFragment) this.view).showMessages(visibleMessages);
            // The pending message is removed from the shown list once, and clearing it stops later
            // reloads from removing it again; on an empty list it is kept for the next load.
            Message message = pendingMessage;
            if (message != null) {
                ((MessagesFragment) this.view).removeMessage(message);
                this.pendingMessage = null;
            }
        }
        ((MessagesFragment) this.view).stopRefreshing();
    }

    /**
     * A remote id above zero, e.g. 42, sends a server request; 0 or a negative id deletes the
     * message locally and calls onLoading at once, with no map entries.
     */
    public final void hideMessage(Message message, StateListener stateListener) {
        // Messages known to the server are hidden there; local ones are just deleted
        if (message.getRemoteId() > 0L) {
            HideMessageRequest action = new HideMessageRequest(this, this.view, stateListener);
            // Set as the request's session; its release resends this same message with the same
            // listener.
            action.setSession(new HideRetryTask(this, message, stateListener));
            this.retryRequests.put(stateListener, action);
            HideMessageCallback sender = new HideMessageCallback(this, message, stateListener);
            this.hideRequests.put(stateListener, sender);
            try {
                requester.hideMessage(sender, action, message.getRemoteId(), this.settings.getEmail());
            } catch (Exception exception) {
                Log.e("s", "Cannot hide message, message id: " + message.getRemoteId(), exception);
            }
        } else {
            NotificationStore repository = this.messageStore;
            repository.delete2(message);
            stateListener.onLoading();
        }
    }

    public final void setPendingMessage(Message message) {
        this.pendingMessage = message;
        // Reloads immediately so the new pending message is removed from the shown list.
        this.loadMessages();
    }

    public final void refresh() {
        this.loadMessages();
    }

    public final void reload() {
        this.loadMessages();
    }
}
