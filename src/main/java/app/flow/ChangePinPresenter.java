/*
 * Sends a new PIN to the server for the current profile and drives the PIN screen while the
 * request runs. The constructor builds the remote API and the session. It also builds one
 * ErrorHandler with the view as messenger, a ViewFinishAction as finish action and a ChangePinTask
 * as session task, and every changePin call reuses that handler. changePin rejects an empty PIN
 * with a message. Otherwise it disables the confirm button, shows progress and sends the PIN with
 * a PinChangeCallback that receives it.
 */
package app.flow;

import android.content.Context;

import api.ApiFactory;
import api.ErrorHandler;
import api.RemoteApi;
import app.config.ProfileFactory;
import app.config.Session;
import app.config.SessionFactory;
import contract.PinView;
import app.support.ViewFinishAction;
import app.util.CollectionUtils;

import com.jalmevel.android.client.standard.view.activity.ChangePinActivity;

public final class ChangePinPresenter {
    public static final int INITIAL_STATE = 0x00;

    final PinView view;
    final RemoteApi api;
    final Session settings;
    final ErrorHandler request;

    long accountId;
    String newPin;

    public ChangePinPresenter(PinView view, Context context) {
        this.view = view;
        // accountId is read once, from the profile's getUpdatedAt value at construction, and is
        // not refreshed on later calls.
        this.accountId = new ProfileFactory(context).createProfile().getUpdatedAt();
        this.api = ApiFactory.create(context);
        this.settings = SessionFactory.createSession(context);

        ChangePinTask task = new ChangePinTask(this, view, context);
        ErrorHandler errorHandler = new ErrorHandler("m");
        errorHandler.setMessenger(view);
        errorHandler.setFinishAction(new ViewFinishAction(1, view));
        errorHandler.setSession(task);
        this.request = errorHandler;
    }

    public final String getSessionToken() {
        return settings.getLocale();
    }

    public final void changePin(String pin) {
        // The PIN is stored before validation, so newPin holds the last value passed in, even an
        // empty one.
        this.newPin = pin;
        if (CollectionUtils.isEmpty(pin)) {
            ((ChangePinActivity)view).showMessage(2131820689);
            return;
        }
        ((ChangePinActivity)view).disableConfirmButton();
        ((ChangePinActivity)view).showProgress();
        try {
            // The session's getEmail value goes with the PIN; any exception raised while issuing
            // the call is only printed.
            api.reportContactUpdate(accountId, request, new PinChangeCallback(this, pin), pin, settings.getEmail());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
