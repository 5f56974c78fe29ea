package app.account;

import app.http.ResultCallback;

/**
 * Upload callback that ignores the upload result.
 */
final class NoOpUploadCallback implements ResultCallback {
    /**
     * Does nothing.
     *
     * @param result unused
     */
    @Override
    public void onResult(final Object result) {}
}
