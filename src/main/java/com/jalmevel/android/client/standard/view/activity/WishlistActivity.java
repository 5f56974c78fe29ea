/*
 * Runs the wishlist screen as the view half of WishlistPresenter. onCreate builds the presenter
 * first, then wires the search field, the type filter spinner, pull-to-refresh and a paging scroll
 * listener, and only then asks the presenter to reset its filter. The presenter drives the screen
 * through the public methods below. These replace or extend the CompositeAdapter's data, hide or
 * restore single rows, and toggle the footer, the refresh spinner and the empty view. The footer
 * also serves as the loading flag that stops a second page request while one is pending.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalmevel.android.client.standard.R;

import app.flow.WishlistPresenter;
import app.list.CompositeAdapter;
import app.list.IdSelectionListener;
import app.list.TemplateSpinnerAdapter;
import app.navigation.ActivityIntentBuilder;
import app.rewards.Discountable;
import app.rewards.model.OfferBasket;
import app.rewards.model.OfferType;
import app.text.TextUtils;
import app.ui.ToolbarBaseActivity;
import app.view.WishlistView;
import app.widget.GridSpacingDecoration;

/**
 * The wishlist: the saved discounts, rewards and voucher templates, filtered by type, searched by
 * text and loaded page by page. Removing an entry hides its row until the server confirms it.
 */
public class WishlistActivity extends ToolbarBaseActivity implements WishlistView, IdSelectionListener {
    /**
     * The request code of the booked vouchers popup opened from a row.
     */
    private static final int REQUEST_BOOKED_VOUCHERS = 1;

    /**
     * Built first in onCreate; if its constructor throws, the activity finishes and the view
     * fields below stay null.
     */
    WishlistPresenter presenter;
    private CompositeAdapter adapter;
    private TemplateSpinnerAdapter filterAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private View emptyView;
    private EditText searchInput;

    /**
     * Leaves the search: the typed text is dropped and the whole wishlist is loaded again.
     */
    public static void closeSearch(WishlistActivity activity) {
        // Only hides the keyboard and refreshes; the text in searchInput is not touched here.
        TextUtils.hideKeyboard(activity);
        activity.presenter.refresh();
    }

    /**
     * The user confirmed the removal of the entry.
     */
    public static void updateItemFromPresenter(WishlistActivity activity, Discountable item, OfferType type) {
        activity.presenter.redeemVoucher(item, type);
    }

    /**
     * The removal dialog was closed: the entry's row is drawn again in its current state.
     */
    public static void updateItemFromAdapter(WishlistActivity activity, Discountable item, OfferType type) {
        activity.adapter.notifyItemChanged(item, type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wishlist);
        configureToolbar(true, true, true);

        // Without a presenter nothing on this screen can load, so it closes at once.
        try {
            presenter = new WishlistPresenter(getApplicationContext(), this);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }

        emptyView = findViewById(R.id.wishlist_empty);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.wishlist_refresh);
        swipeRefreshLayout.setOnRefreshListener(() -> presenter.refresh());

        searchInput = (EditText) findViewById(R.id.wishlist_search);
        searchInput.setOnEditorActionListener(new WishlistEditorActionListener(this));
        searchInput.setOnTouchListener(new WishlistTouchListener(this));
        findViewById(R.id.wishlist_search_close).setOnClickListener(new ActivityClickListener(this, 1));

        Spinner filterSpinner = (Spinner) findViewById(R.id.wishlist_filter);
        filterAdapter = new TemplateSpinnerAdapter(this);
        filterSpinner.setAdapter(filterAdapter);
        // Spinner positions must line up with OfferType ordinals: setSelection uses the ordinal,
        // and onItemSelected maps the position back through OfferType.values().
        filterSpinner.setSelection(presenter.getFilter().ordinal());
        filterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                filterAdapter.setSelectedPosition(position);
                // For example, with the filter at ordinal 2, the spinner's first report is
                // position 2, which maps to the same type, so nothing reloads; picking position 0
                // then shows the footer and sets the new filter.
                OfferType type = OfferType.values()[position];
                // The spinner reports its first selection too; only a real change reloads.
                if (type != presenter.getFilter()) {
                    // The footer is shown before setFilter so the scroll listener sees a load in
                    // progress and asks for no further page meanwhile.
                    setLoading(true);
                    presenter.setFilter(type);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.wishlist_list);
        // The column count comes from the same integer resource the voucher template popup uses.
        int gridColumns = getResources().getInteger(2131361814);
        recyclerView.addItemDecoration(new GridSpacingDecoration(this, 2131165580));
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(gridColumns, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CompositeAdapter(getApplicationContext(), presenter, presenter, this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // The next page is asked for once the last row comes into sight while no page
                // is loading.
                if (dy > 0 && !adapter.isFooterVisible() && !swipeRefreshLayout.isRefreshing()) {
                    // A staggered grid gives one last visible position per span, so the largest is
                    // taken; with two spans at 18 and 19 and 20 items, 19 reaches the last index
                    // and the next page is requested.
                    int[] lastPositions = layoutManager.findLastVisibleItemPositions(null);
                    int last = RecyclerView.NO_POSITION;
                    for (int position : lastPositions) {
                        last = Math.max(last, position);
                    }
                    if (last >= adapter.getItemCount() - 1) {
                        presenter.loadNextPage();
                    }
                }
            }
        });

        // Called last, once every view that the presenter's callbacks touch has been created.
        presenter.resetFilter();
    }

    /**
     * A tapped program opens the venues that take part in it; the wishlist stays on the back
     * stack.
     */
    @Override
    public final void onIdSelected(long id) {
        Bundle bundle = new Bundle();
        bundle.putLong("SearchProgramId", id);
        ActivityIntentBuilder builder = new ActivityIntentBuilder(this, VenuesActivity.class);
        builder.setExtras(bundle);
        builder.setMode(2);
        builder.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A voucher booked in the popup can change the wishlist.
        if (requestCode == REQUEST_BOOKED_VOUCHERS && resultCode == RESULT_OK) {
            // Any other request code or a cancelled popup leaves the list as it is.
            presenter.reload();
        }
    }

    public final String getSearchText() {
        return TextUtils.getText(searchInput);
    }

    public final void clearSearchText() {
        searchInput.setText("");
    }

    /**
     * showList always shows the list, whereas showEmptyState chooses between the list and the
     * empty view from its argument.
     */
    public final void showList() {
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    public final void showEmptyState(boolean empty) {
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the first page in place of the list shown before.
     */
    public final void insertItem(OfferBasket basket) {
        adapter.setDataAndReset(basket);
    }

    /**
     * Adds a later page below the rows already shown.
     */
    public final void removeItem(OfferBasket basket) {
        adapter.updateData(basket);
    }

    /**
     * Hides the entry's row while its removal is sent.
     */
    public final void addItem(Discountable item, OfferType type) {
        adapter.markSelected(item, type);
    }

    /**
     * Shows the entry's row again after its removal failed.
     */
    public final void updateItemState(Discountable item, OfferType type) {
        adapter.clearSelection(item, type);
    }

    public final void refreshAdapter() {
        // Redraws every row, for changes that affect the whole list at once.
        adapter.notifyDataSetChanged();
    }

    /**
     * The number of rows shown, without the hidden ones.
     */
    public final int getItemCount() {
        return adapter.getVisibleCount();
    }

    public final void setLoading(boolean loading) {
        // While the footer shows, the scroll listener requests no further page.
        adapter.setFooterVisible(loading);
    }

    public final void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    /**
     * Sets the colours of the pull-to-refresh spinner.
     */
    public final void showErrorMessages(int firstColor, int secondColor) {
        // The arguments are colour resource ids, not colour values.
        swipeRefreshLayout.setColorSchemeResources(firstColor, secondColor);
    }

    public final void showToast(int messageId) {
        Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show();
    }
}
