/*
 * Request task that reports success by delivering the CardPhoto fixed at construction, so the
 * listener gets that object whatever the response body holds; delivery is skipped when the weak
 * reference yields null.
 */
package api;

import app.http.Connection;
import app.http.ResultCallback;
import app.http.StringRequestTask;
import app.loyalty.CardPhoto;


import java.lang.ref.WeakReference;

final class ConstantCallback extends StringRequestTask {
    final ResultCallback listener;
    final CardPhoto value;
    final WeakReference listenerRef;

    ConstantCallback(ErrorHandler errorHandler, Connection connection, ResultCallback listener, CardPhoto value) {
        super(errorHandler, connection);
        this.listener = listener;
        this.value = value;
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    protected final void parseResponse(Object result) {
        // The cast still throws ClassCastException if the base hands over a value that is not a
        // String.
        String response = (String)result;
        ResultCallback callback = (ResultCallback) this.listenerRef.get();
        if(callback != null) {
            callback.onResult(this.value);
        }

    }
}
