/*
 * Gives the http layer a context and, when release() is called, asks the owning RoutePresenter to
 * refresh its venues again.
 */
package app.flow;

import android.content.Context;

import app.http.ContextProvider;

final class ReloadTask extends ContextProvider {
    final RoutePresenter owner;
    final Context context;

    ReloadTask(RoutePresenter owner, Context context) {
        super();
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final Context getContext() {
        return context;
    }

    @Override
    public final void release() {
        owner.refreshVenues();
    }
}
