/*
 * Lets font loading report its outcome on a chosen thread. callFailure and callSuccess wrap the
 * result in a Runnable and post it to a Handler, so the abstract callbacks run later on that
 * handler's thread, not on the caller's.
 */
package app.resource;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

public abstract class FontResultCallback {

    public abstract void onFontRequestFailed(int reason);

    public abstract void onFontRetrieved(Typeface typeface);

    public final void callFailure(int reason, Handler handler) {
        // A null handler means delivery on the main thread; each such call creates a new
        // main-looper Handler.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new FontFailureRunnable(this, reason));
    }

    public final void callSuccess(Typeface typeface, Handler handler) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new FontSuccessRunnable(this, typeface));
    }
}
