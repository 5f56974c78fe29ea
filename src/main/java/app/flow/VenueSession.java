/*
 * Binds a venue presenter and a context to the HTTP layer's ContextProvider: getContext hands the
 * stored context to the request code, and release calls the presenter's loadPoints, so each
 * release starts a new points request.
 */
package app.flow;

import android.content.Context;

import app.http.ContextProvider;

/**
 * Session of the venue's points request; releasing it sends the request again.
 */
final class VenueSession extends ContextProvider {
    final VenuePresenter presenter;
    final Context context;

    VenueSession(VenuePresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public final Context getContext() {
        return context;
    }

    @Override
    public final void release() {
        // A failure to send again is only logged; the screen keeps the points it shows.
        try {
            presenter.loadPoints();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
