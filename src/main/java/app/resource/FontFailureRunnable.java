/*
 * Carries a failure reason to a FontResultCallback so the report can run later on whatever Handler
 * thread posts it; run() passes reason to onFontRequestFailed.
 */
package app.resource;

final class FontFailureRunnable implements Runnable {

    final FontResultCallback callback;
    final int reason;

    FontFailureRunnable(FontResultCallback fontResultCallback, int reason) {
        callback = fontResultCallback;
        this.reason = reason;
    }

    @Override
    public final void run() {
        callback.onFontRequestFailed(reason);
    }
}
