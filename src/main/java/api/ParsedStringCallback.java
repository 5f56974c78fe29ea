/*
 * Request task that parses the response with ResponseParser.parseCategories, using the key fixed
 * at construction, and passes the result to the weakly referenced listener.
 */
package api;

import app.http.Connection;
import app.http.ResultCallback;
import app.http.StringRequestTask;

import java.lang.ref.WeakReference;
import java.text.ParseException;

import org.json.JSONException;

final class ParsedStringCallback extends StringRequestTask {
    final ApiService api;
    final ResultCallback listener;
    final String key;
    final WeakReference listenerRef;

    ParsedStringCallback(ApiService api, ErrorHandler errorHandler, Connection connection, ResultCallback listener, String key) {
        super(errorHandler, connection);
        this.api = api;
        this.listener = listener;
        this.key = key;
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    protected final void parseResponse(Object result) throws ParseException, JSONException {
        String response = (String)result;
        // The listener is checked first; once it has been collected the body is not parsed, so no
        // ParseException or JSONException can arise.
        ResultCallback callback = (ResultCallback) this.listenerRef.get();
        if(callback != null) {
            callback.onResult(ResponseParser.parseCategories(response, this.key));
        }

    }
}
