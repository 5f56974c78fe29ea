/*
 * Base task for requests whose subclass runs the connection in doInBackground. Back on the main
 * thread, onPostExecute feeds the result to parseResponse. Any failure, from the request or from
 * parsing, is routed by kind to the server, I/O or general callback. A fallback listener, if set,
 * takes priority over the weakly held request listener, and with neither available the error is
 * dropped.
 */
package app.http;

import android.os.AsyncTask;
import android.util.Log;

import com.jalmevel.android.common.exception.JalmevelException;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.text.ParseException;

import org.json.JSONException;

abstract class ResponseTask extends AsyncTask {
    protected Throwable error;
    protected Connection connection;
    /**
     * Held strongly, unlike the request listener, so it is not lost when the caller is collected.
     */
    private RequestListener fallbackListener;
    protected WeakReference listenerRef;

    public ResponseTask(RequestListener requestListener, Connection connection) {
        listenerRef = new WeakReference(requestListener);
        this.connection = connection;
    }

    /**
     * Once set, this listener receives every error in place of the request listener.
     */
    public void setFallbackListener(RequestListener requestListener) {
        fallbackListener = requestListener;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        // Parsing runs only when the request succeeded; a parse exception is then routed like a
        // request error.
        if (error == null) {
            try {
                parseResponse(obj);
            } catch (Exception e) {
                error = e;
            }
        }
        RequestListener requestListener = (RequestListener) listenerRef.get();
        // Stops when there is no error, or when both listeners are gone.
        if (error == null || (requestListener == null && fallbackListener == null)) {
            return;
        }
        cancel(true);
        Throwable throwable = error;
        if (throwable instanceof JalmevelException) {
            JalmevelException jalmevelException = (JalmevelException) throwable;
            RequestListener fallback = fallbackListener;
            if (fallback != null) {
                fallback.onServerError(jalmevelException, ((HttpConnection) connection).getUrl());
                return;
            } else {
                requestListener = (RequestListener) this.listenerRef.get();
                if (requestListener != null) {
                    requestListener.onServerError(jalmevelException, ((HttpConnection) connection).getUrl());
                    return;
                }
                return;
            }
        }
        if (throwable instanceof IOException) {
            RequestListener fallback = fallbackListener;
            if (fallback != null) {
                fallback.onIoError((IOException) throwable);
                return;
            } else {
                requestListener = (RequestListener) this.listenerRef.get();
                // Only the request-listener path logs the I/O error.
                Log.e("e", "IOException.", this.error);
                if (requestListener == null) {
                    return;
                }
                requestListener.onIoError((IOException) this.error);
                return;
            }
        }
        if (fallbackListener != null) {
            fallbackListener.onError(throwable);
        } else {
            requestListener = (RequestListener) this.listenerRef.get();
            if (requestListener == null) {
                return;
            }
            requestListener.onError(this.error);
        }
    }

    protected abstract void parseResponse(Object obj) throws MalformedURLException, ParseException, JSONException;

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
