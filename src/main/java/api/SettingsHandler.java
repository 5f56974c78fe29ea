/*
 * Serves two settings requests chosen by mode: 0 parses exclusive offers into a list with
 * ResponseParser, and any other value reads the date-format string from a JSON object.
 * parseResponse casts the body and defers to handleResponse. Offers are parsed even when the
 * callback is gone, while the format is read only if the callback resolves.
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
import org.json.JSONObject;

final class SettingsHandler extends StringRequestTask {

	public final int mode;
	final ApiService service;
	final ResultCallback callback;
	final WeakReference callbackRef;

	public SettingsHandler(ApiService service, RequestListener errorHandler, Connection connection, ResultCallback callback, int mode) {

		super(errorHandler, connection);
		this.mode = mode;
		this.service = service;
		this.callback = callback;
		this.callbackRef = new WeakReference<>(callback);
	}

	@Override
	protected final void parseResponse(Object object) throws ParseException, JSONException {
		switch (mode) {
			case 0:
				String offersJson = (String) object;
				handleResponse(offersJson);
				break;
			default:
				String formatJson = (String) object;
				handleResponse(formatJson);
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
				// Parse errors surface here before the callback is looked up.
				ArrayList list = ResponseParser.parseExclusiveOffers(response);
				ResultCallback resultCallback = (ResultCallback) callbackRef.get();
				if (resultCallback != null) {
					resultCallback.onResult(list);
				}
				break;
			default:
				String format = "";
				ResultCallback result = (ResultCallback) callbackRef.get();
				if (result != null) {
					apiService.responseHandler.getClass();
					JSONObject json = new JSONObject(response);
					// getString throws JSONException if the key is absent, so the callback is not
					// called in that case; the empty default is never delivered.
					format = json.getString("javaDateFormat");
					result.onResult(format);
				}
				break;
		}
	}

}
