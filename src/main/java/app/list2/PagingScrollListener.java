package app.list2;

import androidx.recyclerview.widget.B0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

final class PagingScrollListener extends B0_2 {

    final PagedListFragment fragment;

    PagingScrollListener(PagedListFragment pagedListFragment) {
        super();
        fragment = pagedListFragment;
    }

    @Override
    public final void b(RecyclerView recyclerView, int dx, int dy) {}

    @Override
    public final void a(RecyclerView recyclerView, int newState) {
        PagedListFragment pagedListFragment = fragment;
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // A next page is requested when X0() reaches b() minus one. The cast throws if the
            // list uses a layout manager other than LinearLayoutManager.
            if (((LinearLayoutManager)recyclerView.getLayoutManager()).X0() >= pagedListFragment.adapter.b() - 1) {
                pagedListFragment.presenter.loadNextPage();
            }
        }
    }
}
