/*
 * Request task that parses the response either as optional servers through LoyaltyJsonParser in
 * mode 0 or as a card id through ResponseParser in any other mode, then passes the result to a
 * ResultCallback. parseResponse casts to String and forwards to handleResponse, which can throw
 * MalformedURLException or JSONException rather than ParseException.
 */
package api;

import app.http.Connection;
import app.http.LoyaltyJsonParser;
import app.http.RequestListener;
import app.http.ResultCallback;
import app.http.StringRequestTask;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;

import org.json.JSONException;

final class MerchantCallback extends StringRequestTask {
    public final int mode;
    final ApiService api;
    final ResultCallback listener;
    final WeakReference listenerRef;

    public MerchantCallback(ApiService api, RequestListener requestListener, Connection connection, ResultCallback listener, int mode) {
        super(requestListener, connection);
        this.mode = mode;
        if(mode != 1) {
            this.api = api;
            this.listener = listener;
            this.listenerRef = new WeakReference(listener);
        } else {
            this.api = api;
            this.listener = listener;
            this.listenerRef = new WeakReference(listener);
        }

    }

    @Override
    protected final void parseResponse(Object result) throws MalformedURLException, JSONException {
        switch(this.mode) {
            case 0:
                handleResponse((String)result);
                return;
            default:
                handleResponse((String)result);
                return;
        }
    }

    protected final void handleResponse(String response) throws MalformedURLException, JSONException {
        ResultCallback callback;
        switch(this.mode) {
            case 0:
                // Both modes read the weak listener first and parse only when it is present, so
                // nothing is parsed after the listener has been collected.
                callback = (ResultCallback)this.listenerRef.get();
                if(callback != null) {
                    // Throws NullPointerException if api or its responseHandler is null.
                    this.api.responseHandler.getClass();
                    callback.onResult(LoyaltyJsonParser.parseOptionalServers(response));
                }

                return;
            // Every mode other than 0, including negative values, lands here.
            default:
                callback = (ResultCallback)this.listenerRef.get();
                if(callback != null) {
                    this.api.responseHandler.getClass();
                    callback.onResult(ResponseParser.parseCardId(response));
                }

        }
    }
}
