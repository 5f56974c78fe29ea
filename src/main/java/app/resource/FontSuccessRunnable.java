/*
 * Carries a loaded Typeface to a FontResultCallback so onFontRetrieved can run later on the thread
 * of the Handler it is posted to.
 */
package app.resource;

import android.graphics.Typeface;

final class FontSuccessRunnable implements Runnable {

    final FontResultCallback callback;
    final Typeface typeface;

    FontSuccessRunnable(FontResultCallback fontResultCallback, Typeface typeface) {
        callback = fontResultCallback;
        this.typeface = typeface;
    }

    @Override
    public final void run() {
        callback.onFontRetrieved(typeface);
    }
}
