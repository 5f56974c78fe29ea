/*
 * Accepts a string response with no error listener and does nothing with it beyond the cast.
 */
package api;

import app.http.Connection;
import app.http.StringRequestTask;

final class EmptyStringHandler extends StringRequestTask {

	EmptyStringHandler(Connection connection) {
		super(null, connection);
	}

	@Override
	protected final void parseResponse(Object response) {
		String responseString = (String) response;
	}

}
