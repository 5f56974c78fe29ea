package app.list2;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

final class PagingScrollListener extends RecyclerView.OnScrollListener {

    final PagedListFragment fragment;

    PagingScrollListener(PagedListFragment pagedListFragment) {
        super();
        fragment = pagedListFragment;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {}

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        PagedListFragment pagedListFragment = fragment;
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // A next page is requested when findLastVisibleItemPosition() reaches getItemCount()
            // minus one. The cast throws if the list uses a layout manager other than
            // LinearLayoutManager.
            if (((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition() >= pagedListFragment.adapter.getItemCount() - 1) {
                pagedListFragment.presenter.loadNextPage();
            }
        }
    }
}
