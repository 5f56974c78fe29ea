/*
 * Forwards a swipe-to-refresh gesture to the fragment's presenter by calling retry(), the same
 * call the retry button makes. It reads presenter when the refresh fires, not when the listener is
 * built.
 */
package app.list2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final PagedListFragment fragment;

    RefreshListener(PagedListFragment pagedListFragment) {
        fragment = pagedListFragment;
    }

    @Override
    public final void onRefresh() {
        PagedListFragment pagedListFragment = fragment;
        pagedListFragment.presenter.retry();
    }
}
