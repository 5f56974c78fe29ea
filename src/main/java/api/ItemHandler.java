/*
 * Parses one response string into a SearchResult page with ResponseParser and delivers it to the
 * callback if the callback is still reachable. Parsing runs before the callback is checked, so
 * malformed input raises ParseException or JSONException even when no callback remains.
 */
package api;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.text.ParseException;

import app.http.Connection;
import app.http.ResultCallback;
import app.http.StringRequestTask;
import app.rewards.model.SearchResult;
import org.json.JSONException;

/**
 * Parses one page of search results for a ResultCallback.
 */
final class ItemHandler extends StringRequestTask {

	final ApiService service;
	final ResultCallback callback;
	final WeakReference callbackRef;

	ItemHandler(ApiService service, ErrorHandler errorHandler, Connection connection, ResultCallback callback) {
		super(errorHandler, connection);
		this.service = service;
		this.callback = callback;
		this.callbackRef = new WeakReference<>(callback);
	}

	@Override
	protected final void parseResponse(Object response) throws ParseException, JSONException {
		ApiService apiService = this.service;
		Reference callbackRef = this.callbackRef;
		String responseString = (String) response;
		// getClass throws NullPointerException if the service has no responseHandler, so that
		// failure comes before any parsing.
		apiService.responseHandler.getClass();
		SearchResult search = ResponseParser.parseVoucherPage(responseString);
		ResultCallback resultCallback = (ResultCallback) callbackRef.get();
		if (resultCallback != null) {
			resultCallback.onResult(search);
		}
	}

}
