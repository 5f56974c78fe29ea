package app.list2;

import android.view.View;
import com.jalmevel.android.client.standard.R;

final class RetryClickListener implements View.OnClickListener {

    final PagedListFragment fragment;

    RetryClickListener(PagedListFragment pagedListFragment) {
        fragment = pagedListFragment;
    }

    @Override
    public final void onClick(View view) {
        PagedListFragment listFragment = fragment;
        // The error box is hidden only when getView() is non-null; presenter.retry() is called
        // either way.
        if (listFragment.getView() != null) {
            listFragment.getView().findViewById(R.id.error_box).setVisibility(View.GONE);
        }
        listFragment.presenter.retry();
    }
}
