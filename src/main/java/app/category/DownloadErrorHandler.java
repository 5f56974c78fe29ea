/*
 * Adapts request error callbacks to a CompletionListener. Each override runs the base handling
 * first, then reports failure to the listener if one is set. Only server errors pass their
 * exception on; general errors and a missing connection pass null, so listeners must accept a null
 * cause.
 */
package app.category;

import app.category.CompletionListener;
import com.jalmevel.android.common.exception.JalmevelException;

import api.ErrorHandler;

import java.net.URL;

final class DownloadErrorHandler extends ErrorHandler {

    final CompletionListener listener;

    DownloadErrorHandler(final CompletionListener listener) {
        super(CategoryManager.TAG);
        this.listener = listener;
    }

    @Override
    public void onServerError(final JalmevelException e, final URL url) {
        super.onServerError(e, url);
        if (listener != null) {
            listener.onFailure(e);
        }
    }

    @Override
    public void onError(final Throwable t) {
        super.onError(t);
        if (listener != null) {
            listener.onFailure(null);
        }
    }

    @Override
    public void showNoConnectionError() {
        super.showNoConnectionError();
        if (listener != null) {
            listener.onFailure(null);
        }
    }
}
