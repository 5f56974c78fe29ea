/*
 * Result callback of a venue search page. It casts the result to VenueSearchResult, copies the
 * page, item count and total pages into the presenter, then shows the venues on the activity:
 * appended when append is true, set as the whole list when it is false. The view must be a
 * VenuesActivity, because every UI call casts to it.
 */
package app.flow;

import com.jalmevel.android.client.standard.view.activity.VenuesActivity;

import app.http.ResultCallback;
import app.rewards.model.VenueSearchResult;
import app.util.CollectionUtils;

import java.util.List;

/**
 * Applies one page of venue results. append true replaces the list and false adds to it.
 */
final class VenuesPageCallback implements ResultCallback {

    final VenuesPresenter presenter;

    final boolean append;

    VenuesPageCallback(final VenuesPresenter presenter, final boolean append) {
        this.presenter = presenter;
        this.append = append;
    }

    @Override
    public final void onResult(final Object result) {
        // A result of any other type fails here with ClassCastException, before any paging state
        // changes.
        final VenueSearchResult searchResult = (VenueSearchResult) result;
        // Paging state is updated before the UI so that loadNextPage sees the new page, count and
        // total.
        presenter.currentPage = searchResult.getPage();
        presenter.itemCount = searchResult.getItemCount();
        presenter.totalPages = searchResult.getTotalPages();
        final List venues = searchResult.getVenues();

        // An empty page shows the empty state whether or not it was an append.
        if (CollectionUtils.isEmpty(venues)) {
            ((VenuesActivity) presenter.view).showEmptyState();
        } else {
            // true adds this page after the rows already shown; false replaces them with this
            // page.
            if (append) {
                ((VenuesActivity) presenter.view).appendVenues(venues);
            } else {
                ((VenuesActivity) presenter.view).setVenues(venues);
            }
            ((VenuesActivity) presenter.view).showList();
        }

        // Loading is cleared in every case, so the next page can be requested.
        VenuesPresenter.resetLoadingState(presenter);
    }
}
