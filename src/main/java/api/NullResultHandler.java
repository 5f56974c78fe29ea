/*
 * Completes a request whose body carries no data: the string is cast but never read, and a
 * still-reachable callback receives null as its result.
 */
package api;

import java.lang.ref.WeakReference;

import app.http.Connection;
import app.http.ResultCallback;
import app.http.StringRequestTask;

final class NullResultHandler extends StringRequestTask {

	final ResultCallback callback;
	final WeakReference callbackRef;

	NullResultHandler(ErrorHandler errorHandler, Connection connection, ResultCallback callback) {

		super(errorHandler, connection);
		this.callback = callback;
		// Delivery reads only this reference, but the strong callback field keeps the target
		// reachable while this handler is.
		this.callbackRef = new WeakReference(callback);
	}

	@Override
	protected final void parseResponse(Object response) {
		WeakReference callbackRef2 = this.callbackRef;
		String responseString = (String) response;
		ResultCallback resultCallback = (ResultCallback) callbackRef2.get();
		if (resultCallback != null) {
			resultCallback.onResult(null);
		}
	}

}
