/*
 * Handles a successful server-side hide: the message is deleted from the local store, the listener
 * is told via onLoading, and the listener's entries are dropped from both of the presenter's
 * pending-request maps.
 */
package app.account;

import app.http.ResultCallback;
import app.messages.Message;

import api.StateListener;

final class HideMessageCallback implements ResultCallback {
    final MessagesPresenter owner;
    final Message message;
    final StateListener key;

    HideMessageCallback(MessagesPresenter owner, Message message, StateListener key) {
        this.owner = owner;
        this.message = message;
        this.key = key;
    }

    @Override
    public final void onResult(Object obj) {
        Class cls = (Class) obj;
        MessagesPresenter owner = this.owner;
        owner.messageStore.delete2(message);
        key.onLoading();
        owner.hideRequests.remove(key);
        owner.retryRequests.remove(key);
    }
}
