/*
 * Serves two request kinds chosen by mode: 0 parses a JSON array of merchants into a flat list of
 * hot deals, and any other value parses one customer object. parseResponse only casts the body and
 * hands it to handleResponse, which does the parsing and then notifies the weakly held callback.
 * In mode 0 parsing happens before the callback is checked; in the customer mode it happens only
 * when the callback is still reachable.
 */
package api;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import app.http.Connection;
import app.http.LoyaltyJsonParser;
import app.http.ResultCallback;
import app.http.StringRequestTask;
import app.loyalty.BusinessVenue;
import app.loyalty.CustomerDetails;
import app.loyalty.HotDeal;
import app.util.CollectionUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ProductListHandler extends StringRequestTask {

	public final int mode;
	final ApiService service;
	final ResultCallback callback;
	final WeakReference callbackRef;

	public ProductListHandler(ApiService apiService, ErrorHandler handler, Connection connection, ResultCallback productResultCallback, int mode) {
		super(handler, connection);
		this.mode = mode;
		this.service = apiService;
		this.callback = productResultCallback;
		this.callbackRef = new WeakReference<>(productResultCallback);
	}

	@Override
	protected final void parseResponse(Object object) throws ParseException, JSONException {
		// Both branches cast the same way; the mode only matters inside handleResponse.
		switch (mode) {
			case 0:
				String hotDealsJson = (String) object;
				handleResponse(hotDealsJson);
				break;
			default:
				String customerJson = (String) object;
				handleResponse(customerJson);
				break;
		}
	}

	protected final void handleResponse(String response) throws ParseException, JSONException {
		int mode = this.mode;
		Reference callbackRef = this.callbackRef;
		ApiService apiService = this.service;
		switch(mode) {
			case 0:
				apiService.responseHandler.getClass();
				// An empty body fails here with NullPointerException instead of reaching the
				// JSONArray parser.
				if (CollectionUtils.isEmpty(response)) {
					throw new NullPointerException("No hot deals acquired.");
				}
				JSONArray merchants = new JSONArray(response);
				ArrayList arrayList = new ArrayList();
				for (int i = 0; i < merchants.length(); i++) {
					BusinessVenue merchant = ResponseParser.parseBusinessVenue(merchants.getJSONObject(i));
					ArrayList hotdeals = new ArrayList();
					// Each original deal gets its merchant and goes into the flat result, while
					// the venue's own list is replaced by new HotDeal objects built from id, name,
					// dates and image with null in the third argument.
					for (HotDeal hotDeal : (List<HotDeal>) merchant.getVenue().getHotDeals()) {
						hotDeal.setMerchant(merchant);
						arrayList.add(hotDeal);
						hotdeals.add(new HotDeal(hotDeal.getId(), hotDeal.getName(), null, hotDeal.getActiveTo(), hotDeal.getActiveFrom(), hotDeal.getImage()));
					}
					merchant.getVenue().setHotDeals(hotdeals);
				}
				ResultCallback result = (ResultCallback) callbackRef.get();
				if (result != null) {
					result.onResult(arrayList);
				}
				break;
			default:
				ResultCallback customeResult = (ResultCallback) callbackRef.get();
				if (customeResult != null) {
					CustomerDetails customer = null;
					// A ParseException is swallowed so the callback still gets a null customer; a
					// JSONException is not caught and propagates.
					try {
						apiService.responseHandler.getClass();
						JSONObject json = new JSONObject(response);
						customer = LoyaltyJsonParser.parseCustomer(json);
					} catch (ParseException p) {}
					customeResult.onResult(customer);
				}
				break;
		}
	}

}
