/*
 * Request task with two outcomes chosen by mode. Mode 0 parses the body into an item list through
 * ResponseParser.parseItemList. Any other mode ignores the body and signals completion by passing
 * null to the listener. parseResponse casts the response to String and hands it to handleResponse;
 * the ErrorHandler and Connection go to the StringRequestTask base.
 */
package api;

import app.http.Connection;
import app.http.ResultCallback;
import app.http.StringRequestTask;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.ArrayList;

import org.json.JSONException;

final class ListResponseCallback extends StringRequestTask {
    public final int mode;
    final ApiService api;
    final ResultCallback listener;
    final WeakReference listenerRef;

    public ListResponseCallback(ApiService api, ErrorHandler errorHandler, Connection connection, ResultCallback listener, int mode) {
        super(errorHandler, connection);
        this.mode = mode;
        if (mode != 1) {
            this.api = api;
            this.listener = listener;
            this.listenerRef = new WeakReference<>(listener);
        } else {
            this.api = api;
            this.listener = listener;
            this.listenerRef = new WeakReference<>(listener);
        }
    }

    @Override
    protected final void parseResponse(Object result) throws ParseException, JSONException {
        switch(this.mode) {
            case 0:
                handleResponse((String)result);
                return;
            default:
                handleResponse((String)result);
                return;
        }
    }

    protected final void handleResponse(String response) throws ParseException, JSONException {
        switch (mode) {
            case 0:
                // Throws NullPointerException if api or its responseHandler is null; the list is
                // parsed before the weak listener is checked.
                this.api.responseHandler.getClass();
                ArrayList items = ResponseParser.parseItemList(response);
                ResultCallback listCallback = (ResultCallback) this.listenerRef.get();
                if(listCallback != null) {
                    listCallback.onResult(items);
                }

                return;
            default:
                ResultCallback emptyCallback = (ResultCallback) this.listenerRef.get();
                if(emptyCallback != null) {
                    // Listeners used in this mode must accept a null result; the response text is
                    // not inspected.
                    emptyCallback.onResult(null);
                }

                return;
        }
    }
}
