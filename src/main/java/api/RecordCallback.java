/*
 * Request task that parses the response into an OfferBasket through
 * ResponseParser.parseWishlistPage in mode 0, and delivers null without looking at the body in any
 * other mode. parseResponse casts the response to String and passes it to handleResponse; the
 * ErrorHandler and Connection belong to the StringRequestTask base.
 */
package api;

import app.http.Connection;
import app.http.ResultCallback;
import app.http.StringRequestTask;
import app.rewards.model.OfferBasket;

import java.lang.ref.WeakReference;
import java.text.ParseException;

import org.json.JSONException;

final class RecordCallback extends StringRequestTask {
    public final int mode;
    final ApiService api;
    final ResultCallback listener;
    final WeakReference listenerRef;

    public RecordCallback(ApiService api, ErrorHandler errorHandler, Connection connection, ResultCallback listener, int mode) {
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
                // Throws NullPointerException if api or its responseHandler is null.
                this.api.responseHandler.getClass();
                // Parsing happens before the weak listener is read, so a malformed page throws
                // even when the listener is gone.
                OfferBasket basket = ResponseParser.parseWishlistPage(response);
                ResultCallback basketCallback = (ResultCallback) this.listenerRef.get();
                if(basketCallback != null) {
                    basketCallback.onResult(basket);
                }

                return;
            default:
                ResultCallback emptyCallback = (ResultCallback) this.listenerRef.get();
                if(emptyCallback != null) {
                    // Listeners used with a non-zero mode must cope with a null result.
                    emptyCallback.onResult(null);
                }

                return;
        }
    }
}
