/*
 * Adapts the three RequestListener failure callbacks to one Runnable. Each callback logs a message
 * through Log.e under TAG and then runs onFailure directly, on whatever thread delivered it.
 */
package app.http;

import android.util.Log;

import com.jalmevel.android.common.exception.JalmevelException;

import java.io.IOException;
import java.net.URL;

/**
 * RequestListener that logs any failure and then runs the given action, whatever the kind of
 * failure.
 */
public final class ErrorRunnableHandler implements RequestListener {
    private static final String TAG = "ErrorRunnableHandler";

    private final Runnable onFailure;

    public ErrorRunnableHandler(Runnable onFailure) {
        this.onFailure = onFailure;
    }

    @Override
    public void onIoError(IOException exception) {
        Log.e(TAG, "No data connection: " + exception.getMessage());
        this.onFailure.run();
    }

    @Override
    public void onServerError(JalmevelException jalmevelException, URL url) {
        // Server errors log the HTTP status, the message and the request URL together.
        Log.e(TAG, jalmevelException.getHttpStatus() + " : " + jalmevelException.getMessage() + ", request url: " + url);
        this.onFailure.run();
    }

    @Override
    public void onError(Throwable throwable) {
        // Concatenating with an empty string keeps a null message printable as "null".
        Log.e(TAG, "" + throwable.getMessage());
        this.onFailure.run();
    }
}
