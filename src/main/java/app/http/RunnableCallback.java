/*
 * Adapts a Runnable to RequestListener: server, I/O and other failures all run the same action,
 * ignoring the exception and the URL.
 */
package app.http;

import com.jalmevel.android.common.exception.JalmevelException;

import java.io.IOException;
import java.net.URL;

public final class RunnableCallback implements RequestListener {
    private Runnable action;

    public RunnableCallback(Runnable action) {
        this.action = action;
    }

    @Override
    public final void onIoError(IOException exception) {
        action.run();
    }

    @Override
    public final void onServerError(JalmevelException jalmevelException, URL url) {
        action.run();
    }

    @Override
    public final void onError(Throwable throwable) {
        action.run();
    }
}
