/*
 * Request task that turns a response into customer data. Mode 0 parses it as a JSON object with
 * LoyaltyJsonParser.parseCustomer, and any other mode passes the raw string to
 * parseCustomerSession. parseResponse casts to String and forwards to handleResponse; the
 * RequestListener and Connection are kept by the StringRequestTask base.
 */
package api;

import app.http.Connection;
import app.http.LoyaltyJsonParser;
import app.http.RequestListener;
import app.http.ResultCallback;
import app.http.StringRequestTask;

import java.lang.ref.WeakReference;
import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

final class JsonResponseCallback extends StringRequestTask {
    public final int mode;
    final ApiService api;
    final ResultCallback listener;
    final WeakReference listenerRef;
    public JsonResponseCallback(ApiService api, RequestListener requestListener, Connection connection, ResultCallback listener, int mode) {
        super(requestListener, connection);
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
        switch (mode) {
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
            case 0: {
                // The listener is fetched first and parsing happens only if it is still present,
                // so once it has been collected the body is never parsed and no parse error is
                // raised.
                ResultCallback callback = (ResultCallback) this.listenerRef.get();
                if(callback != null) {
                    // Throws NullPointerException when api or its responseHandler is null.
                    this.api.responseHandler.getClass();
                    // new JSONObject throws JSONException if the body is not a JSON object.
                    callback.onResult(LoyaltyJsonParser.parseCustomer(new JSONObject(response)));
                }
                return;
            }
            default: {
                ResultCallback callback = (ResultCallback) this.listenerRef.get();
                if(callback != null) {
                    this.api.responseHandler.getClass();
                    callback.onResult(LoyaltyJsonParser.parseCustomerSession(response));
                }

                return;
            }
        }
    }
}
