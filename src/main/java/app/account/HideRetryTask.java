/*
 * Retry step for a failed hide: on release it calls hideMessage again with the same message and
 * listener, which puts fresh entries for that listener into both maps. If that call throws, the
 * failure is logged, the listener's entries are removed and onLoaded is called, matching the
 * cleanup HideMessageRequest does on errors.
 */
package app.account;

import android.content.Context;
import android.util.Log;

import app.http.ContextProvider;
import app.messages.Message;

import api.StateListener;

final class HideRetryTask extends ContextProvider {
    final MessagesPresenter owner;
    final Message message;
    final StateListener key;

    HideRetryTask(MessagesPresenter owner, Message message, StateListener key) {
        this.owner = owner;
        this.message = message;
        this.key = key;
    }

    @Override
    public final Context getContext() {
        return this.owner.context;
    }

    @Override
    public final void release() {
        MessagesPresenter owner = this.owner;
        StateListener key = this.key;
        try {
            owner.hideMessage(message, key);
        } catch (Exception e) {
            Log.e("s", "Cannot retry hide message.", e);
            owner.hideRequests.remove(key);
            owner.retryRequests.remove(key);
            key.onLoaded();
        }
    }
}
