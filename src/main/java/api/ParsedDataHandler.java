/*
 * Turns a response string into server objects with LoyaltyJsonParser.parseJalmevelServers and
 * passes them to the callback. Parsing runs only after the weak callback reference resolves, so if
 * the callback is gone the body is never parsed and cannot raise JSONException.
 */
package api;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import app.http.Connection;
import app.http.RequestListener;
import app.http.ResultCallback;
import app.http.LoyaltyJsonParser;
import app.http.StringRequestTask;
import org.json.JSONException;

final class ParsedDataHandler extends StringRequestTask {

	final ApiService service;
	final ResultCallback callback;
	final WeakReference callbackRef;

	ParsedDataHandler(ApiService apiService, RequestListener errorHandler, Connection connection, ResultCallback callback) {
		super(errorHandler, connection);
		this.service = apiService;
		this.callback = callback;
		this.callbackRef = new WeakReference(callback);
	}

	@Override
	protected final void parseResponse(Object response) throws JSONException {
		ApiService apiService = this.service;
		Reference callbackRef = this.callbackRef;
		String responseString = (String) response;
		ResultCallback resultCallback = (ResultCallback) callbackRef.get();
		if (resultCallback != null) {
			// This null check on the service's responseHandler is skipped too when no callback
			// remains.
			apiService.responseHandler.getClass();
			resultCallback.onResult(LoyaltyJsonParser.parseJalmevelServers(responseString));
		}
	}

}
