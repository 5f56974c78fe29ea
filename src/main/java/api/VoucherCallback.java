/*
 * Request task that parses the response into a VenueSearchPage with
 * ResponseParser.parseTransactionHistory, using the key given at construction, and hands it to a
 * weakly referenced listener; the RequestListener and Connection go to the StringRequestTask base.
 */
package api;

import app.http.Connection;
import app.http.RequestListener;
import app.http.ResultCallback;
import app.http.StringRequestTask;
import app.rewards.model.VenueSearchPage;

import java.lang.ref.WeakReference;
import java.text.ParseException;

import org.json.JSONException;

final class VoucherCallback extends StringRequestTask {
    final ApiService api;
    final ResultCallback listener;
    final String key;
    final WeakReference listenerRef;

    VoucherCallback(ApiService api, RequestListener requestListener, Connection connection, ResultCallback listener, String key) {
        super(requestListener, connection);
        this.api = api;
        this.listener = listener;
        this.key = key;
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    protected final void parseResponse(Object result) throws ParseException, JSONException {
        String response = (String)result;
        // Throws NullPointerException if api or its responseHandler is null; parsing then runs
        // before the listener check, so parse errors surface even without a listener.
        this.api.responseHandler.getClass();
        VenueSearchPage page = ResponseParser.parseTransactionHistory(response, this.key);
        ResultCallback callback = (ResultCallback) this.listenerRef.get();
        if(callback != null) {
            callback.onResult(page);
        }

    }
}
