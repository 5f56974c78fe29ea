/*
 * Runs the HttpConnection on the background thread and returns the response text. Any throwable is
 * stored in error and the result stays null, so onPostExecute skips parsing and routes the error
 * to the listeners.
 */
package app.http;

public abstract class StringRequestTask extends ResponseTask {
    public StringRequestTask(RequestListener requestListener, Connection connection) {
        super(requestListener, connection);
    }

    @Override
    protected final Object doInBackground(Object... params) {
        String response = null;
        try {
            response = ((HttpConnection) connection).execute();
        } catch (Throwable throwable) {
            error = throwable;
        }
        return response;
    }
}
