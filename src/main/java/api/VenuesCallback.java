/*
 * Request task that decodes one of two JSON shapes depending on mode: in mode 0 a points
 * transaction result carrying vouchers grouped by template, in any other mode a page of business
 * venues. parseResponse casts to String and forwards to handleResponse. Both branches reject an
 * empty body with a NullPointerException carrying a message, and the org.json getters throw
 * JSONException when required keys are missing. Results go to a ResultCallback read through a weak
 * reference.
 */
package api;

import app.http.Connection;
import app.http.ResultCallback;
import app.http.StringRequestTask;
import app.http.LoyaltyJsonParser;
import app.rewards.model.VenueHolder;
import app.rewards.model.VenueListHolder;
import app.rewards.model.VenueSearchResult;

import app.util.CollectionUtils;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class VenuesCallback extends StringRequestTask {
    public final int mode;
    final ApiService api;
    final ResultCallback listener;
    final WeakReference listenerRef;

    public VenuesCallback(ApiService api, ErrorHandler errorHandler, Connection connection, ResultCallback listener, int mode) {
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
                // Throws NullPointerException if api or its responseHandler is null, before the
                // body is checked.
                this.api.responseHandler.getClass();
                if(CollectionUtils.isEmpty(response)) {
                    throw new NullPointerException("No points transaction result.");
                } else {
                    JSONObject result = new JSONObject(response);
                    // pointAdded and superPointsAdded must be present as integers, or getInt
                    // throws JSONException.
                    int pointsAdded = result.getInt("pointAdded");
                    int superPointsAdded = result.getInt("superPointsAdded");
                    // voucherTemplatesVouchers is optional: optJSONArray returns null when it is
                    // absent, and the loop condition then yields an empty holder list.
                    JSONArray templateVouchers = result.optJSONArray("voucherTemplatesVouchers");
                    ArrayList holders = new ArrayList();

                    for(int i = 0; templateVouchers != null && i < templateVouchers.length(); ++i) {
                        // Each element must hold a voucherTemplate object and a vouchers array,
                        // and each element becomes one VenueHolder with its vouchers in array
                        // order.
                        JSONObject entry = templateVouchers.getJSONObject(i);
                        JSONObject template = entry.getJSONObject("voucherTemplate");
                        LoyaltyJsonParser.parseVoucherTemplate(template);
                        JSONArray vouchersJson = entry.getJSONArray("vouchers");
                        ArrayList vouchers = new ArrayList();

                        for(int j = 0; j < vouchersJson.length(); ++j) {
                            JSONObject voucherJson = vouchersJson.getJSONObject(j);
                            vouchers.add(LoyaltyJsonParser.parseVoucher(voucherJson));
                        }

                        holders.add(new VenueHolder(vouchers));
                    }

                    VenueListHolder venueList = new VenueListHolder(holders);
                    // In this mode the listener is checked only after all parsing, so parse
                    // failures surface regardless.
                    ResultCallback callback = (ResultCallback) this.listenerRef.get();
                    if(callback != null) {
                        callback.onResult(venueList);
                    }
                    // Returning here keeps control from falling through into the default branch.
                    return;
                }
            default:
                // Here the listener is read first; if it is gone, the body is neither checked nor
                // parsed.
                ResultCallback venuesCallback = (ResultCallback) this.listenerRef.get();
                if(venuesCallback != null) {
                    this.api.responseHandler.getClass();
                    if(CollectionUtils.isEmpty(response)) {
                        throw new NullPointerException("No business venues page acquired.");
                    } else {
                        JSONObject page = new JSONObject(response);
                        // businessVenues holds the array as JSON text, which is parsed a second
                        // time into a JSONArray; an empty string fails with NullPointerException.
                        String venuesText = page.getString("businessVenues");
                        if(CollectionUtils.isEmpty(venuesText)) {
                            throw new NullPointerException("No business venues acquired.");
                        } else {
                            JSONArray venuesJson = new JSONArray(venuesText);
                            ArrayList venues = new ArrayList();

                            for(int i = 0; i < venuesJson.length(); ++i) {
                                JSONObject venueJson = venuesJson.getJSONObject(i);
                                venues.add(ResponseParser.parseBusinessVenue(venueJson));
                            }

                            // All paging fields are required. For example, page 2, numRows 20,
                            // totalPages 3 and totalCount 45 with 5 venues in the array give
                            // VenueSearchResult(2, 20, 3, 45, 5, venues); size counts the venues
                            // actually parsed, not numRows.
                            int pageIndex = page.getInt("page");
                            int numRows = page.getInt("numRows");
                            int totalPages = page.getInt("totalPages");
                            int totalCount = page.getInt("totalCount");
                            int size = venues.size();
                            VenueSearchResult searchResult = new VenueSearchResult(pageIndex, numRows, totalPages, totalCount, size, venues);
                            venuesCallback.onResult(searchResult);
                            return;
                        }
                    }
                } else {
                    return;
                }
        }
    }
}
