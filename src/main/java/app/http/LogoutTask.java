package app.http;

import api.ErrorHandler;

/**
 * Task that fires the logout request and treats any success status as done.
 */
final class LogoutTask extends ApiTask {

    LogoutTask(ResultCallback resultCallback, ErrorHandler errorHandler, Connection connection) {
        super(errorHandler, resultCallback, connection);
    }

    @Override
    protected final void processInBackground() {
        // Logout needs no work after the request.
    }
}
