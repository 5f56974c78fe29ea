/*
 * Request task that turns a response string into a coupon status in mode 0 or into map tiles in
 * any other mode, then hands the result to a ResultCallback. The ErrorHandler and Connection go to
 * the StringRequestTask base. parseResponse casts the response to String and passes it to
 * handleResponse, which picks the parser by mode. The listener is read through a weak reference
 * and skipped when that yields null.
 */
package api;

import app.http.Connection;
import app.http.ResultCallback;
import app.http.StringRequestTask;
import app.loyalty.CouponStatus;

import java.lang.ref.WeakReference;
import java.text.ParseException;

import org.json.JSONException;

final class CardStatusCallback extends StringRequestTask {
    public final int mode;
    final ApiService api;
    final ResultCallback listener;
    final WeakReference listenerRef;

    public CardStatusCallback(ApiService api, ErrorHandler errorHandler, Connection connection, ResultCallback listener, int mode) {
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
    protected final void parseResponse(Object response) throws ParseException, JSONException {
        // Both branches do the same thing; a response that is not a String throws
        // ClassCastException here.
        switch(this.mode) {
            case 0:
                handleResponse((String)response);
                return;
            default:
                handleResponse((String)response);
                return;
        }
    }

    protected final void handleResponse(String response) throws ParseException, JSONException {
        switch (mode) {
            case 0:
                ResultCallback statusCallback = (ResultCallback) this.listenerRef.get();
                // Throws NullPointerException if api or its responseHandler is null, before any
                // parsing; the parser itself is called statically.
                this.api.responseHandler.getClass();
                // Parsing runs whether or not the listener is still present, so a malformed body
                // still throws ParseException or JSONException.
                CouponStatus status = ResponseParser.parseCardStatus(response);
                if(statusCallback != null) {
                    statusCallback.onResult(status);
                }
                return;
            default:
                ResultCallback tilesCallback = (ResultCallback) this.listenerRef.get();
                if(tilesCallback != null) {
                    this.api.responseHandler.getClass();
                    tilesCallback.onResult(ResponseParser.parseMapTiles(response));
                }

                return;
        }
    }
}
