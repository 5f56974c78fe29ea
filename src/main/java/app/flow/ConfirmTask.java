/*
 * Context provider for NavigationPresenter's offer detail error handler; release() calls
 * requestNavigationData again, which disables the buttons, shows loading and resends with the same
 * callback and handler.
 */
package app.flow;

import android.content.Context;

import app.http.ContextProvider;

final class ConfirmTask extends ContextProvider {
    final Context context;
    final NavigationPresenter presenter;

    ConfirmTask(NavigationPresenter navigationPresenter, Context context) {
        this.presenter = navigationPresenter;
        this.context = context;
    }

    @Override
    public final Context getContext() {
        return this.context;
    }

    @Override
    public final void release() {
        final NavigationPresenter navigationPresenter = this.presenter;
        navigationPresenter.requestNavigationData();
    }
}
