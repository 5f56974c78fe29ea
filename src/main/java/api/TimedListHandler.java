/*
 * Parses notifications from a response string and gives the resulting list to the callback if it
 * is still reachable. The timestamp fixed at construction is passed to
 * ResponseParser.parseNotifications on every parse. Parsing precedes the callback check, so parse
 * errors propagate even with no callback left.
 */
package api;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.ArrayList;

import app.http.Connection;
import app.http.RequestListener;
import app.http.ResultCallback;
import app.http.StringRequestTask;
import org.json.JSONException;

final class TimedListHandler extends StringRequestTask {

	final ApiService service;
	final ResultCallback callback;
	final long timestamp;
	final WeakReference callbackRef;

	TimedListHandler(ApiService apiService, RequestListener errorHandler, Connection connection, ResultCallback callback, long timestamp) {
		super(errorHandler, connection);
		this.service = apiService;
		this.callback = callback;
		this.timestamp = timestamp;
		this.callbackRef = new WeakReference(callback);
	}

	@Override
	protected final void parseResponse(Object response) throws ParseException, JSONException {
		ApiService apiService = this.service;
		Reference callbackRef = this.callbackRef;
		String responseString = (String) response;
		apiService.responseHandler.getClass();
		// The stored timestamp goes in as the first argument together with the raw body.
		ArrayList notifications = ResponseParser.parseNotifications(this.timestamp, responseString);
		ResultCallback resultCallback = (ResultCallback) callbackRef.get();
		if (resultCallback != null) {
			resultCallback.onResult(notifications);
		}
	}

}
