/*
 * Receives a failed request's error in one of three kinds: I/O failure, server error with the
 * request URL, or any other throwable.
 */
package app.http;

import com.jalmevel.android.common.exception.JalmevelException;

import java.io.IOException;
import java.net.URL;

public interface RequestListener {

    void onIoError(IOException exception);

    void onServerError(JalmevelException jalmevelException, URL url);

    void onError(Throwable throwable);
}
