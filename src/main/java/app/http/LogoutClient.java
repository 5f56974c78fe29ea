/*
 * Logs out by building a method-code-2 request with the token to public/logout under the base URL.
 * It runs the request in a LogoutTask with no error handler or result callback, so neither success
 * nor failure reaches any listener.
 */
package app.http;

import api.ErrorHandler;

import java.io.IOException;
import java.net.URL;

public class LogoutClient implements LogoutService {
    private ApiEndpoints mApiEndpoints;

    public LogoutClient(ApiEndpoints apiEndpoints) {
        mApiEndpoints = apiEndpoints;
    }

    protected static void runLogout(ErrorHandler errorHandler, ResultCallback resultCallback, Connection httpUrlConnection) {
        LogoutTask logoutTask = new LogoutTask(resultCallback, errorHandler, httpUrlConnection);
        logoutTask.execute(new Void[0]);
    }

    @Override
    public final void logout(String authToken) throws IOException {
        String logoutUrl = mApiEndpoints.buildBaseUrl() + "public/logout";
        Connection request = mApiEndpoints.connectionFactory.createAuthorizedRequest(2, new URL(logoutUrl), null, null, null, authToken);
        runLogout(null, null, request);
    }
}
