/*
 * Runs one request on a background thread and reports the outcome on the main thread.
 * doInBackground executes the connection and, only if that succeeded, the subclass hook
 * processInBackground; the first failure is kept in error. onPostExecute sends a failure to the
 * listener, split into server, I/O and other errors, or else calls the result callback. Both are
 * held weakly, so a collected one is skipped.
 */
package app.http;

import android.os.AsyncTask;

import api.ErrorHandler;

import com.jalmevel.android.common.exception.JalmevelException;

import java.io.IOException;
import java.lang.ref.WeakReference;

public abstract class ApiTask extends AsyncTask {
    protected Connection request;
    private WeakReference listenerRef;
    private WeakReference callbackRef;
    private Throwable error;

    public ApiTask(ErrorHandler errorHandler, ResultCallback resultCallback, Connection connection) {
        listenerRef = new WeakReference(errorHandler);
        callbackRef = new WeakReference(resultCallback);
        request = connection;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        try {
            ((HttpConnection) request).execute();
        } catch (Throwable throwable) {
            error = throwable;
        }
        // processInBackground runs only after execute completed without throwing, so subclasses
        // can rely on the response having arrived.
        if (error == null) {
            try {
                processInBackground();
            } catch (Exception e) {
                error = e;
            }
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        if (error != null) {
            cancel(true);
            RequestListener requestListener = (RequestListener) listenerRef.get();
            if (requestListener != null) {
                Throwable throwable = error;
                if (throwable instanceof JalmevelException) {
                    // The URL reported comes from the live connection, so after redirects it is
                    // the last target, query string included.
                    requestListener.onServerError((JalmevelException) throwable, ((HttpConnection) request).getUrl());
                } else if (throwable instanceof IOException) {
                    requestListener.onIoError((IOException) throwable);
                } else {
                    requestListener.onError(throwable);
                }
            }
            return;
        }
        // The callback receives the value doInBackground returned, which is always null.
        ResultCallback resultCallback = (ResultCallback) callbackRef.get();
        if (resultCallback != null) {
            resultCallback.onResult(obj);
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    protected abstract void processInBackground();
}
