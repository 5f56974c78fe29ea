/*
 * Failure action of MenuPresenter's venue handler. It clears loading so the next fetchVenues can
 * send, then starts the slideshow on the view, which must be a HomeFragment.
 */
package app.flow;

import app.ui2.HomeFragment;

import contract.NavigationView;

final class ReloadRunnable implements Runnable {
    final MenuPresenter presenter;
    final NavigationView view;

    ReloadRunnable(MenuPresenter menuPresenter, NavigationView navigationView) {
        this.presenter = menuPresenter;
        this.view = navigationView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.presenter.loading = false;
        ((HomeFragment) this.view).startSlideshow();
    }
}
