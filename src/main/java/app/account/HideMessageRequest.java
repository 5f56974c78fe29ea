/*
 * Error handler for one hide-message request. Every failure path removes the listener's entries
 * from both pending-request maps of MessagesPresenter and calls onLoaded on the listener before
 * handing over to the ErrorHandler superclass. The key ties this handler to the entries that
 * hideMessage registered under the same listener.
 */
package app.account;

import com.jalmevel.android.common.exception.JalmevelException;

import api.ErrorHandler;
import api.StateListener;

import app.view.MessagesView;

import java.io.IOException;
import java.net.URL;

final class HideMessageRequest extends ErrorHandler {
    final MessagesPresenter owner;
    final StateListener key;

    HideMessageRequest(MessagesPresenter owner, MessagesView mvpView, StateListener key) {
        super("s", mvpView);
        this.owner = owner;
        this.key = key;
    }

    @Override
    public final void onIoError(IOException iOException) {
        MessagesPresenter owner = this.owner;
        owner.hideRequests.remove(key);
        owner.retryRequests.remove(key);
        key.onLoaded();
        // Goes through the overridden method below, which cleans up once more
        this.showNoConnectionError();
    }

    @Override
    public final void onServerError(JalmevelException jalmevelException, URL url) {
        MessagesPresenter owner = this.owner;
        owner.hideRequests.remove(key);
        owner.retryRequests.remove(key);
        key.onLoaded();
        // Cleanup comes before the superclass call, so the maps and the listener are settled
        // before the error is reported.
        super.onServerError(jalmevelException, url);
    }

    @Override
    public final void onError(Throwable throwable) {
        MessagesPresenter owner = this.owner;
        owner.hideRequests.remove(key);
        owner.retryRequests.remove(key);
        key.onLoaded();
        super.onError(throwable);
    }

    @Override
    public final void showNoConnectionError() {
        MessagesPresenter owner = this.owner;
        owner.hideRequests.remove(key);
        owner.retryRequests.remove(key);
        key.onLoaded();
        super.showNoConnectionError();
    }
}
