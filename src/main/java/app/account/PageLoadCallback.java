/*
 * Applies one page of venue results to PagedLoader: it copies the page number, item count and page
 * count into the loader, which loadNextPage uses to decide whether another page exists. It then
 * updates the list and always calls onLoadFinished to clear the loading flag.
 */
package app.account;

import app.http.ResultCallback;
import app.rewards.model.VenueSearchPage;
import app.list2.PagedListFragment;

final class PageLoadCallback implements ResultCallback {
    final boolean refresh;
    final PagedLoader loader;

    PageLoadCallback(PagedLoader pagedLoader, boolean refresh) {
        this.loader = pagedLoader;
        this.refresh = refresh;
    }

    @Override
    public final void onResult(Object obj) {
        VenueSearchPage result = (VenueSearchPage) obj;
        this.loader.page = result.getPageNumber();
        this.loader.loadedCount = result.getItemCount();
        this.loader.maxPages = result.getPageCount();
        // An empty first page means there is nothing to show at all
        if (this.loader.page == 1 && this.loader.loadedCount == 0) {
            ((PagedListFragment) this.loader.view).showEmptyState();
        } else if (this.refresh) {
            ((PagedListFragment) this.loader.view).addItems(result.getVenues());
        } else {
            ((PagedListFragment) this.loader.view).setItems(result.getVenues());
        }
        PagedLoader.onLoadFinished(this.loader);
    }
}
