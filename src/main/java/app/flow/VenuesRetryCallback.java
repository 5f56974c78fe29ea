/*
 * Error handler for the account-info request: a 404 or a no-active-program error marks the
 * presenter as needing reload and loads the first venue page directly, while every other server
 * error gets ErrorHandler's default handling.
 */
package app.flow;

import com.jalmevel.android.common.exception.JalmevelException;

import api.ErrorHandler;
import app.error.ErrorCode;

import java.net.URL;

final class VenuesRetryCallback extends ErrorHandler {

    final VenuesPresenter presenter;

    VenuesRetryCallback(final VenuesPresenter presenter) {
        super("L0");
        this.presenter = presenter;
    }

    @Override
    public final void onServerError(final JalmevelException exception, final URL url) {
        if (exception.getHttpStatus() == 404 || exception.getErrorType() == ErrorCode.NoActiveProgram) {
            presenter.needsReload = true;

            try {
                presenter.loadVenues(1, true);
            } catch (final Exception e) {
                e.printStackTrace();
            }
        } else {
            super.onServerError(exception, url);
        }
    }
}
