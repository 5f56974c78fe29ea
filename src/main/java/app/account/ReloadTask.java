/*
 * Session hook for PagedLoader's ErrorHandler: it supplies the context and, on release, calls
 * retry, which reloads the list from page 1.
 */
package app.account;

import android.content.Context;

import app.http.ContextProvider;

final class ReloadTask extends ContextProvider {
    final PagedLoader loader;
    final Context context;

    ReloadTask(PagedLoader loader, Context context) {
        this.loader = loader;
        this.context = context;
    }

    @Override
    public final Context getContext() {
        return this.context;
    }

    @Override
    public final void release() {
        this.loader.retry();
    }
}
