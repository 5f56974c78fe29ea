/*
 * Runnable handed to the query request as its finish action. Whatever its type, running it only
 * writes an error line to the log under tag w0 and leaves the presenter and the form as they are.
 */
package app.flow;

import android.util.Log;

/**
 * Finish action of the query request: type 1 records that the query was not sent. The error
 * handler has already shown the message, and the form keeps the text for another try.
 */
final class PresenterFinishAction implements Runnable {
    public final int type;
    final SendQueryPresenter presenter;

    PresenterFinishAction(int type, SendQueryPresenter presenter) {
        this.type = type;
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        Log.e("w0", "query sending failed");
    }
}
