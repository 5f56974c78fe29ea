package app.list2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.E_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import app.ui.messages.TransactionAdapter;

import app.account.PagedLoader;

import app.locale.PreferenceHost;

/**
 * Fragment holding a RecyclerView inside a SwipeRefreshLayout, with a retry button, an error box
 * and an empty view.
 */
public class PagedListFragment extends E_2 implements PreferenceHost {

    public static final int FIRST_PAGE;

    TransactionAdapter adapter;
    PagedLoader presenter;

    private View emptyView;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;

    @Override
    public final View Z(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.list_view, viewGroup, false);

        RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.recycler_view);
        this.recyclerView = recyclerView;
        y();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(1);
        linearLayoutManager.n1(1);
        recyclerView.setLayoutManager(linearLayoutManager);

        view.findViewById(R.id.retry_button).setOnClickListener(new RetryClickListener(this));

        emptyView = view.findViewById(R.id.empty_view);

        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.swipe_refresh_layout);
        refreshLayout = swipeRefreshLayout;
        swipeRefreshLayout.h(new RefreshListener(this));

        return view;
    }

    /**
     * If the PagedLoader constructor throws, the trace is printed, s().finish() is called and
     * presenter stays null. The retry, refresh and paging listeners all dereference presenter.
     */
    @Override
    public final void l0(View view) {
        try {
            presenter = new PagedLoader(this, y());
        } catch (Exception e) {
            e.printStackTrace();
            s().finish();
        }
    }

    /**
     * This must run after Z has set recyclerView. Each call adds another PagingScrollListener, so
     * calling it twice registers two.
     */
    public final void setupAdapter(int evenColor, int oddColor, int positiveColor, int negativeColor, boolean emptyNotes, boolean points, boolean hints) {
        TransactionAdapter transactionAdapter = new TransactionAdapter(y(), emptyNotes, points, hints);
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
     * This returns early when the loading flag already matches, so repeated calls make no extra y0
     * calls. b() is read only after setLoading has run.
     */
    public final void setLoadingMore(boolean loading) {
        if (adapter.isLoading() != loading) {
            adapter.setLoading(loading);
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
            if (loading) {
                linearLayoutManager.y0(adapter.b() - 1);
            } else {
                int lastVisible = linearLayoutManager.X0();
                if (lastVisible < adapter.b()) {
                    linearLayoutManager.y0(lastVisible);
                }
            }
        }
    }

    @Override
    public final void showError(int message) {
        // The toast is skipped while y() is null.
        if (y() != null) {
            Toast.makeText(y(), message, Toast.LENGTH_LONG).show();
        }
        // The error box is shown only when b() is at most 1 and P() is non-null; otherwise only
        // the toast appears.
        if (adapter.b() <= 1 && P() != null) {
            P().findViewById(R.id.error_box).setVisibility(View.VISIBLE);
            ((TextView)P().findViewById(R.id.error_text)).setText(message);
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
        refreshLayout.i(refreshing);
    }

    public final void setRefreshColors(int... intArray) {
        refreshLayout.g(intArray);
    }

    static {
        FIRST_PAGE = 0;
    }
}
