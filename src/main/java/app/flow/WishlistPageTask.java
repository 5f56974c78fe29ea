/*
 * Remembers the page number of the last wishlist load and, on release(), asks the presenter to
 * load that same page again. The page is 0 until setPage is called.
 */
package app.flow;

import android.content.Context;

import app.http.ContextProvider;

final class WishlistPageTask extends ContextProvider {
    private int page;
    final Context context;
    final WishlistPresenter presenter;

    WishlistPageTask(WishlistPresenter presenter, Context context) {
        super();
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public final Context getContext() {
        return context;
    }

    @Override
    public final void release() {
        this.presenter.loadPage(page);
    }

    public final void setPage(int page) {
        this.page = page;
    }
}
