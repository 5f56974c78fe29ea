/*
 * Context provider for MenuPresenter's venue error handler; release() calls fetchVenues, which
 * sends only while no load is marked as running.
 */
package app.flow;

import android.content.Context;

import app.http.ContextProvider;

final class LoadTask extends ContextProvider {
    final Context context;
    final MenuPresenter presenter;

    LoadTask(MenuPresenter menuPresenter, Context context) {
        this.presenter = menuPresenter;
        this.context = context;
    }

    @Override
    public final Context getContext() {
        return this.context;
    }

    @Override
    public final void release() {
        final MenuPresenter menuPresenter = this.presenter;
        menuPresenter.fetchVenues();
    }
}
