/*
 * Request task whose mode selects the result: mode 0 builds a cashback summary from JSON, and any
 * other mode builds a loyalty Program through LoyaltyJsonParser. parseResponse casts the body to
 * String and passes it to handleResponse; the RequestListener and Connection go to the
 * StringRequestTask base. Results reach the ResultCallback through a weak reference and are
 * dropped when that yields null.
 */
package api;

import app.http.Connection;
import app.http.RequestListener;
import app.http.ResultCallback;
import app.http.StringRequestTask;
import app.http.LoyaltyJsonParser;
import app.loyalty.Program;
import app.rewards.model.LocationInfo;
import app.rewards.model.NearbyVenues;
import app.rewards.model.VenueLabel;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CashbackCallback extends StringRequestTask {
    public final int mode;
    final ApiService api;
    final ResultCallback listener;
    final WeakReference listenerRef;

    public CashbackCallback(ApiService api, RequestListener requestListener, Connection connection, ResultCallback listener, int mode) {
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
                // Fails with NullPointerException if api or its responseHandler is null, before
                // the body is read.
                this.api.responseHandler.getClass();
                JSONObject result = new JSONObject(response);
                // The top-level total and totalTransactionAmount and the cashbacks array are all
                // required; the org.json getters throw JSONException when a key is missing or
                // cannot be read as the requested type.
                double total = result.getDouble("total");
                double totalTransactionAmount = result.getDouble("totalTransactionAmount");
                JSONArray cashbacks = result.getJSONArray("cashbacks");
                ArrayList entries = new ArrayList();

                // Builds one LocationInfo per array element, in order; an empty array gives an
                // empty list. For example
                // {"business":{"id":7,"name":"Cafe"},"total":2.5,"totalTransactionAmount":50}
                // becomes LocationInfo(VenueLabel(7, "Cafe"), 2.5, 50.0).
                for(int i = 0; i < cashbacks.length(); ++i) {
                    JSONObject cashback = cashbacks.getJSONObject(i);
                    JSONObject business = cashback.getJSONObject("business");
                    long businessId = business.getLong("id");
                    String businessName = business.getString("name");
                    double entryTotal = cashback.getDouble("total");
                    double entryTransactionAmount = cashback.getDouble("totalTransactionAmount");
                    VenueLabel label = new VenueLabel(Long.valueOf(businessId), businessName);
                    entries.add(new LocationInfo(label, entryTotal, entryTransactionAmount));
                }

                // The whole response is parsed before the listener is checked, so parse errors
                // surface even when nothing will receive the summary.
                NearbyVenues summary = new NearbyVenues(entries, total, totalTransactionAmount);
                ResultCallback summaryCallback = (ResultCallback) this.listenerRef.get();
                if(summaryCallback != null) {
                    summaryCallback.onResult(summary);
                }

                return;
            default:
                this.api.responseHandler.getClass();
                // Parsing is delegated to LoyaltyJsonParser and also happens before the listener
                // check.
                Program program = LoyaltyJsonParser.parseProgram(response);
                ResultCallback programCallback = (ResultCallback) this.listenerRef.get();
                if(programCallback != null) {
                    programCallback.onResult(program);
                }

                return;
        }
    }
}
