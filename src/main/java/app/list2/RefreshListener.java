package app.list2;

import V.e;

final class RefreshListener implements e {

    final PagedListFragment fragment;

    RefreshListener(PagedListFragment pagedListFragment) {
        fragment = pagedListFragment;
    }

    /**
     * Pull-to-refresh triggers the same presenter.retry() as the retry button.
     */
    @Override
    public final void a() {
        PagedListFragment pagedListFragment = fragment;
        pagedListFragment.presenter.retry();
    }
}
