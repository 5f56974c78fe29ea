/*
 * Request task with a single purpose: the response string is parsed by
 * ResponseParser.parseItemList, and the resulting ArrayList goes to the listener held by weak
 * reference.
 */
package api;

import app.http.Connection;
import app.http.ResultCallback;
import app.http.StringRequestTask;


import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * Parses the response as an item list for a ResultCallback.
 */
final class ListCallback extends StringRequestTask {
    final ApiService api;
    final ResultCallback listener;
    final WeakReference listenerRef;

    ListCallback(ApiService api, ErrorHandler errorHandler, Connection connection, ResultCallback listener) {
        super(errorHandler, connection);
        this.api = api;
        this.listener = listener;
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    protected final void parseResponse(Object result) throws ParseException, JSONException {
        String response = (String)result;
        // Throws NullPointerException if api or its responseHandler is null.
        this.api.responseHandler.getClass();
        // Parsing comes before the listener check, so a ParseException or JSONException propagates
        // even after the listener has been collected.
        ArrayList items = ResponseParser.parseItemList(response);
        ResultCallback callback = (ResultCallback) this.listenerRef.get();
        if(callback != null) {
            callback.onResult(items);
        }

    }
}
