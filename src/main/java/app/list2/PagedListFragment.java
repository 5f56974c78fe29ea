package app.list2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.jalmevel.android.client.standard.R;

import java.util.List;

import app.ui.messages.TransactionAdapter;

import app.account.PagedLoader;

import app.locale.PreferenceHost;

/**
 * Fragment holding a RecyclerView inside a SwipeRefreshLayout, with a retry button, an error box
 * and an empty view.
 */
public class PagedListFragment extends Fragment implements PreferenceHost {

    public static final int FIRST_PAGE;

    TransactionAdapter adapter;
    PagedLoader presenter;

    private View emptyView;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.list_view, viewGroup, false);

        RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.recycler_view);
        this.recyclerView = recyclerView;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), 1, false);
        linearLayoutManager.setOrientation(1);
        recyclerView.setLayoutManager(linearLayoutManager);

        view.findViewById(R.id.retry_button).setOnClickListener(new RetryClickListener(this));

        emptyView = view.findViewById(R.id.empty_view);

        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.swipe_refresh_layout);
        refreshLayout = swipeRefreshLayout;
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));

        return view;
    }

    /**
     * If the PagedLoader constructor throws, the trace is printed, getActivity().finish() is called
     * and presenter stays null. The retry, refresh and paging listeners all dereference presenter.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            presenter = new PagedLoader(this, getContext());
        } catch (Exception e) {
            e.printStackTrace();
            getActivity().finish();
        }
    }

    /**
     * This must run after onCreateView has set recyclerView. Each call adds another
     * PagingScrollListener, so calling it twice registers two.
     */
    public final void setupAdapter(int evenColor, int oddColor, int positiveColor, int negativeColor, boolean emptyNotes, boolean points, boolean hints) {
        TransactionAdapter transactionAdapter = new TransactionAdapter(getContext(), emptyNotes, points, hints);
        adapter = transactionAdapter;
        recyclerView.setAdapter(transactionAdapter);
        recyclerView.addOnScrollListener(new PagingScrollListener(this));
        adapter.setEvenColor(evenColor);
        adapter.setOddColor(oddColor);
        adapter.setPositiveColor(positiveColor);
        adapter.setNegativeColor(negativeColor);
    }

    public final void setItems(List items) {
        adapter.addItems(items);
    }

    public final void addItems(List items) {
        adapter.setItems(items);
    }

    /**
     * This returns early when the loading flag already matches, so repeated calls make no extra
     * scrollToPosition calls. getItemCount() is read only after setLoading has run.
     */
    public final void setLoadingMore(boolean loading) {
        if (adapter.isLoading() != loading) {
            adapter.setLoading(loading);
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
            if (loading) {
                linearLayoutManager.scrollToPosition(adapter.getItemCount() - 1);
            } else {
                int lastVisible = linearLayoutManager.findLastVisibleItemPosition();
                if (lastVisible < adapter.getItemCount()) {
                    linearLayoutManager.scrollToPosition(lastVisible);
                }
            }
        }
    }

    @Override
    public final void showMessage(int message) {
        showError(message);
    }

    public final void showError(int message) {
        // The toast is skipped while getContext() is null.
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
        }
        // The error box is shown only when getItemCount() is at most 1 and getView() is non-null;
        // otherwise only the toast appears.
        if (adapter.getItemCount() <= 1 && getView() != null) {
            getView().findViewById(R.id.error_box).setVisibility(View.VISIBLE);
            ((TextView)getView().findViewById(R.id.error_text)).setText(message);
        }
    }

    /**
     * This hides the refresh layout and shows the empty view. Nothing in this class switches them
     * back.
     */
    public final void showEmptyState() {
        refreshLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    public final void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    public final void setRefreshColors(int... intArray) {
        refreshLayout.setColorSchemeResources(intArray);
    }

    static {
        FIRST_PAGE = 0;
    }
}
