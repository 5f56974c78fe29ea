/*
 * Accepts a string response with no error listener, casts it and ignores its content entirely.
 */
package api;

import app.http.Connection;
import app.http.StringRequestTask;

final class IgnoredStringHandler extends StringRequestTask {

	IgnoredStringHandler(Connection connection) {
		super(null, connection);
	}

	@Override
	protected final void parseResponse(Object response) {
		String responseString = (String) response;
	}

}
