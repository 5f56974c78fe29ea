/*
 * ContextProvider that hands out a fixed Context. On release it asks the presenter's points loader
 * to load data for the venue's business id and venue id.
 */
package app.flow;

import android.content.Context;

import app.http.ContextProvider;

final class SessionTask extends ContextProvider {
    final VenuePresenter presenter;
    final Context context;

    SessionTask( VenuePresenter venuePresenter, Context context) {
        this.presenter = venuePresenter;
        this.context = context;

    }

    @Override
    public final Context getContext() {
        return this.context;
    }

    @Override
    public final void release() {
        // Exceptions here, such as missing venue data, are printed and not rethrown.
        try {
            this.presenter.pointsLoader.load( this.presenter.venue.getBusinessId(), this.presenter.venue.getVenue().getId() );
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }
}
