/*
 * Screen for cashback totals: a vertical list fed by a SummaryAdapter, a totals table, and empty,
 * loading and error views. The presenter, built in onViewCreated from this view and the context,
 * drives the screen through the CashbackTotalsView methods. It must call setupAdapter before
 * setCashbackData or showMessage, since both use the adapter that setupAdapter creates.
 * showLoading and hideLoading swap the list and table with the loading view, and setEmptyVisible
 * swaps the table with the empty view.
 */
package com.jalmevel.android.common.clients.view.fragment;

import com.jalmevel.android.common.clients.R;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.CashbackTotalsPresenter;
import app.view.CashbackTotalsView;
import app.rewards.model.NearbyVenues;
import app.ui.messages.SummaryAdapter;

public class CashbackTotalsFragment extends Fragment implements CashbackTotalsView {
    public static final int LOADER_ID = 0;
    CashbackTotalsPresenter presenter;
    private SummaryAdapter adapter;
    private RecyclerView recyclerView;
    private TableLayout tableLayout;
    private View emptyView;
    private View loadingView;

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cashback_totals_fragment, container, false);
        recyclerView = view.findViewById(R.id.cashbackList);
        tableLayout = view.findViewById(R.id.totalsTable);
        emptyView = view.findViewById(R.id.emptyView);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // Back button clicks go to FragmentClickListener with code 0 and this fragment.
        view.findViewById(R.id.backButtonLayout).setOnClickListener(new FragmentClickListener(0, this));
        loadingView = view.findViewById(R.id.loadingView);
        return view;
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        try {
            // If the presenter cannot be built, the hosting activity is finished and presenter
            // stays null.
            presenter = new CashbackTotalsPresenter(this, getContext());
        } catch (final Exception ex) {
            ex.printStackTrace();
            getActivity().finish();
        }
    }

    public final void setCashbackData(final NearbyVenues nearbyVenues) {
        adapter.setData(nearbyVenues);
    }

    /**
     * Only the table and the empty view are switched; the list's visibility is left to showLoading
     * and hideLoading.
     */
    public final void setEmptyVisible(final boolean visible) {
        if (visible) {
            tableLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            tableLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    public final void setupAdapter(final int evenColor, final int oddColor, final int totalColor) {
        // A new adapter is created and attached on each call, and only then given its even-row,
        // odd-row and total colors.
        adapter = new SummaryAdapter(getContext());
        recyclerView.setAdapter(adapter);
        adapter.setEvenColor(evenColor);
        adapter.setOddColor(oddColor);
        adapter.setTotalColor(totalColor);
    }

    @Override
    public final void showMessage(final int resId) {
        Context context = getContext();
        if (context != null) {
            Toast toast = Toast.makeText(context, resId, Toast.LENGTH_LONG);
            toast.show();
            // The error panel appears only when the adapter has at most one item, e.g. 0 or 1;
            // with more rows the error is only toasted.
            if (adapter.getItemCount() <= 1) {
                View root = getView();
                root.findViewById(R.id.errorView).setVisibility(View.VISIBLE);
                ((TextView) root.findViewById(R.id.errorText)).setText(resId);
            }
        }
    }

    /**
     * hideLoading shows the list and the table again.
     */
    public final void showLoading() {
        recyclerView.setVisibility(View.GONE);
        tableLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Undoes showLoading once the request has ended; the table stays hidden while the empty view
     * is shown.
     */
    public final void hideLoading() {
        loadingView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        if (emptyView.getVisibility() != View.VISIBLE) {
            tableLayout.setVisibility(View.VISIBLE);
        }
    }
}
