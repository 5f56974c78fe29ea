/*
 * Sends a user query message to the server. Each sendQuery call builds a new ErrorHandler with the
 * view as messenger, a PresenterFinishAction and a NavigationTask holding the message as its
 * session task. It then calls the API with the app name, the message and the session e-mail, and a
 * NavigationCallback of kind 1 receives the answer.
 */
package app.flow;

import android.content.Context;
import android.util.Log;

import api.ApiFactory;
import api.ErrorHandler;
import api.RemoteApi;
import app.config.LocationProfile;
import app.config.Session;
import app.config.SessionFactory;
import app.contract.SendQueryView;
import app.http.ContextProvider;
import app.settings.SettingsProvider;

import com.jalmevel.android.client.standard.view.activity.SendQueryActivity;

public final class SendQueryPresenter {
    SendQueryView view;
    Context context;
    private final RemoteApi api;
    private final Session preferences;
    private final LocationProfile settings;
    /**
     * Replaced on each sendQuery, so only the task for the latest message is kept.
     */
    private ContextProvider sendTask;

    public SendQueryPresenter(SendQueryView view, Context context) {
        this.view = view;
        this.context = context;
        this.api = ApiFactory.create(context);
        this.preferences = SessionFactory.createSession(context);
        this.settings = SettingsProvider.get(context);
    }

    public final void sendQuery(String message) {
        sendTask = new NavigationTask(1, this, message);
        PresenterFinishAction finishAction = new PresenterFinishAction(1, this);
        // A new handler is built per call, so each send carries its own retry task.
        ErrorHandler handler = new ErrorHandler("w0");
        handler.setMessenger(view);
        handler.setFinishAction(finishAction);
        handler.setSession(sendTask);
        try {
            api.reportVoucherUse(new NavigationCallback(1, this), handler, settings.getAppName(), message, preferences.getEmail());
        } catch (Exception exception) {
            // A failure while issuing the call is logged and reported on the view as a
            // string-resource message.
            Log.e("w0", "Cannot send the query.", exception);
            ((SendQueryActivity)view).showMessage(2131820756);
        }
    }
}
