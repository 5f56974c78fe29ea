/*
 * Signals completion to a weakly held callback and discards the response body. The caller supplies
 * the weak reference itself, so this handler holds no strong reference to the callback.
 */
package api;

import java.lang.ref.WeakReference;

import app.http.Connection;
import app.http.RequestListener;
import app.http.ResultCallback;
import app.http.StringRequestTask;

final class VoidCallbackHandler extends StringRequestTask {

	final WeakReference callbackRef;

	VoidCallbackHandler(RequestListener errorHandler, Connection connection, WeakReference callbackRef) {
		super(errorHandler, connection);
		this.callbackRef = callbackRef;
	}

	@Override
	protected final void parseResponse(Object response) {
		WeakReference callbackRef = this.callbackRef;
		String responseString = (String) response;
		ResultCallback resultCallback = (ResultCallback) callbackRef.get();
		if (resultCallback != null) {
			// Void.TYPE is a non-null Class object, so callbacks see a value rather than null.
			resultCallback.onResult(Void.TYPE);
		}
	}

}
