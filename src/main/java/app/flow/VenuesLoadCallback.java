/*
 * Success callback of MenuPresenter.fetchVenues. It casts the result to a List and hands it, with
 * the stored view, to deliverVenues, which clears loading and shows the venues or the empty state.
 */
package app.flow;

import app.http.ResultCallback;

import contract.NavigationView;

import java.util.List;

public final class VenuesLoadCallback implements ResultCallback {
    public final MenuPresenter presenter;
    public final NavigationView view;

    public VenuesLoadCallback(MenuPresenter menuPresenter, NavigationView navigationView) {
        this.presenter = menuPresenter;
        this.view = navigationView;
    }

    @Override
    public final void onResult(Object obj) {
        NavigationView navigationView = this.view;
        List venues = (List) obj;
        MenuPresenter.deliverVenues(this.presenter, navigationView, venues);
    }
}
