/*
 * Lists venues in a staggered grid with paging, pull-to-refresh, search, a category spinner and a
 * floating action button, and reacts to location changes. onCreate builds a VenuesPresenter with
 * this activity as its view, wires the listeners, applies intent extras and saved state, and
 * starts the first refresh. It also registers one receiver for four broadcast actions, which
 * onDestroy unregisters. setupList and setupCategories create the list and spinner objects that
 * the other methods use. onStart binds LocationService and onStop unbinds it while isBound is set.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.category.CategoryManager;
import app.config.LocationProfile;
import app.flow.ShareHelper;
import app.flow.VenuesPresenter;
import app.list.OfferListAdapter;
import app.list.OfferListListener;
import app.list.SelectorAdapter;
import app.loyalty.BusinessVenue;
import app.push.PushApplication;

import broadcast.Broadcaster;
import app.contract.VenuesView;
import app.widget.GridSpacingDecoration;
import events.ReceiverActions;
import app.text.TextUtils;
import app.language.Language;
import app.util.CollectionUtils;
import app.util.HtmlUtils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalmevel.android.client.standard.R;
import com.jalmevel.android.common.clients.service.LocationService;

import java.util.List;

public class VenuesActivity extends BaseDialogActivity
		implements VenuesView, OfferListListener {
	public static final int UNSET_VALUE = 0;

	/**
	 * Acts only when the footer state actually changes. Showing the footer scrolls to the last
	 * adapter position, which is the footer itself; hiding it keeps the view on the last
	 * completely visible item.
	 */
	public void setLoadingMore(boolean isLoadingMore) {
		if (venueAdapter.isFooterShown() != isLoadingMore) {
			venueAdapter.setFooterShown(isLoadingMore);
			if (isLoadingMore) {
				layoutManager.scrollToPosition(venueAdapter.getItemCount() - 1);
			} else if (venueAdapter.getItemCount() > 0) {
				int[] positions = layoutManager.findLastCompletelyVisibleItemPositions(null);
				// The layout returns one position per column and the last entry is used. For
				// example, with 10 items and positions {7, 8} the list scrolls to 8; a position
				// not below the item count is ignored.
				int lastPosition = positions[positions.length - 1];
				if (lastPosition < venueAdapter.getItemCount()) {
					layoutManager.scrollToPosition(lastPosition);
				}
			}
		}
	}

	public void setRefreshing(boolean isRefreshing) {
		// Starting a refresh hides any error panel left from a failed load; stopping a refresh
		// does not show it again.
		if (isRefreshing) {
			findViewById(R.id.error_container).setVisibility(View.GONE);
		}
		swipeRefresh.setRefreshing(isRefreshing);
	}

	public void setRefreshColors(int... colors) {
		swipeRefresh.setColorSchemeResources(colors);
	}

	public void showError(int errorMessage) {
		findViewById(R.id.error_container).setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.error_message)).setText(errorMessage);
		// showError and showEmptyState both hide the floating button; showList decides whether to
		// show it again.
		fab.hide();
	}

	public void setupList(boolean shouldShowFooter, boolean canSortAlphabetically) {
		recyclerView = findViewById(R.id.recycler_view);
		// The column count comes from an integer resource, so it can differ by screen
		// configuration.
		final int columns = getResources().getInteger(R.integer.grid_columns);

		recyclerView.addItemDecoration(
				new GridSpacingDecoration(
						getApplicationContext(), R.dimen.grid_spacing));

		layoutManager = new StaggeredGridLayoutManager(columns, StaggeredGridLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);

		venueAdapter = new OfferListAdapter(getApplicationContext(), this,
				shouldShowFooter, canSortAlphabetically);
		// Stable ids let the RecyclerView keep item views across setItems and appendItems updates,
		// provided the adapter gives each item an id.
		venueAdapter.setHasStableIds(true);
		recyclerView.setAdapter(venueAdapter);

		// The view cache size comes from the thumbnail width, with 20 as the minimum.
		int cacheSize = HtmlUtils.calculateCacheSize(getApplicationContext(),
				venueAdapter.getSearchParams().getWidth(), 20);

		recyclerView.setItemViewCacheSize(cacheSize);
		recyclerView.setHasFixedSize(true);
		recyclerView.setDrawingCacheEnabled(true);
		recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

		// The listener asks the presenter for the next page when the last visible position nears
		// the end of the list.
		recyclerView.addOnScrollListener(new VenuesScrollListener(this));
	}

	public void showEmptyState() {
		// Disabling the swipe blocks pull-to-refresh while the empty message is shown; showList
		// enables it again.
		swipeRefresh.setEnabled(false);
		recyclerView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		fab.hide();
	}

	public void openSearch() {
		// Swaps the search bar for the results panel and focuses the field; closeSearch reverses
		// the swap.
		searchContainer.setVisibility(View.GONE);
		searchResultsView.setVisibility(View.VISIBLE);
		searchField.requestFocus();
	}

	public void showMessage(int messageId) {
		Toast.makeText(this, messageId, Toast.LENGTH_LONG).show();
	}

	public void clearSearch() {
		searchField.setText("");
	}

	public int getVenueCount() {
		return venueAdapter.getItemCount();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For request code 2000, a successful result starts location updates; every result,
		// including that one, is still forwarded to the base class.
		if (requestCode == 2000) {
			if (resultCode == Activity.RESULT_OK) {
				LocationService.requestLocationUpdates();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_venues);

		try {
			presenter = new VenuesPresenter(this, getApplicationContext());
		} catch (Exception e) {
			e.printStackTrace();
			finish();
			return;
		}
		// Reached only with a presenter, since a failed construction finishes the activity and
		// returns.
		configureToolbar(presenter.isLoggedIn(), true, true);

		fab = findViewById(R.id.venues_fab);
		fab.setOnClickListener(new VenuesBookClickListener(this));
		findViewById(R.id.empty_button).setOnClickListener(
				new RegisterOrVenuesClickListener(this, 1));
		emptyView = findViewById(R.id.empty_message_view);

		searchContainer = findViewById(R.id.search_container);
		searchResultsView = findViewById(R.id.search_results_container);

		swipeRefresh = findViewById(R.id.swipe_refresh_layout);

		swipeRefresh.setOnRefreshListener(new VenuesRefreshListener(this));
		findViewById(R.id.reset_button).setOnClickListener(new ResetPasswordOrMapClickListener(this, 1));
		findViewById(R.id.retry_button).setOnClickListener(
				new ScanFinishOrVenuesClickListener(this, 1));

		searchField = findViewById(R.id.search_input);
		searchField.setOnEditorActionListener(new VenuesSearchEditorListener(this));
		searchField.setOnTouchListener(new VenuesSearchTouchListener(this));

		final Bundle intentExtras = getIntent().getExtras();

		if (intentExtras != null) {
			// SearchProgramId wins when both keys are present; it goes to setCategoryId, while
			// CategoryId goes to setVenueId.
			if (intentExtras.containsKey("SearchProgramId")) {
				long programId = intentExtras.getLong("SearchProgramId");
				presenter.setCategoryId(programId);
			} else if (intentExtras.containsKey("CategoryId")) {
				long categoryId = intentExtras.getLong("CategoryId");
				presenter.setVenueId(categoryId);
			}
		}

		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey("TAG_SAVED_STATE_ACTIVITY_CATEGORY")) {
				String selectedCategory = savedInstanceState.getString("TAG_SAVED_STATE_ACTIVITY_CATEGORY");

				// categoryAdapter is assigned only in setupCategories, so this restore depends on
				// that having run by now.
				int categoryPosition = categoryAdapter.getPosition(selectedCategory);
				categoryAdapter.setSelectedIndex(categoryPosition);
			}

			if (savedInstanceState.containsKey("TAG_SAVED_STATE_ACTIVITY_SEARCH")) {
				String query = savedInstanceState.getString(
						"TAG_SAVED_STATE_ACTIVITY_SEARCH");
				// An empty saved query leaves the search panel closed.
				if (!CollectionUtils.isEmpty(query)) {
					openSearch();
					searchField.setText(query);
				}
			}
		}

		try {
			// Loading failures are only printed; the receiver below is registered either way.
			presenter.refreshVenues();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// One receiver covers merchant and venue updates, refresh requests and location changes.
		IntentFilter filter = new IntentFilter(ReceiverActions.MERCHANT_UPDATE);
		filter.addAction(ReceiverActions.VENUE_UPDATE);
		filter.addAction(ReceiverActions.VENUES_REFRESH);
		filter.addAction(LocationProfile.locationChangedAction);
		Broadcaster.getInstance(this).register(broadcastReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		Broadcaster.getInstance(this).unregister(broadcastReceiver);
		super.onDestroy();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
	                                       String permissions[], int[] grantResults) {
		// Only codes 553 and 555 are handled; all other codes are ignored.
		switch (requestCode) {
			case 553: {
				// Under 553 an empty result array triggers a new request for the missing location
				// permissions, whereas under 555 it is ignored.
				if (grantResults.length == 0) {
					PushApplication.requestMissingLocationPermissions(this, false);
				} else {
					// Each granted entry calls startLocationService, so two granted permissions
					// start it twice.
					for (int i = 0; i < grantResults.length; i++) {
						handlePermissionResult(i, permissions, grantResults);
					}
				}
				break;
			}

			case 555: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0) {
					for (int i = 0; i < grantResults.length; i++) {
						handlePermissionResult(i, permissions, grantResults);
					}
				}
				break;
			}
		}
	}

	private void handlePermissionResult(int permissionIndex, String[] permissions, int[] grantResults) {
		if (grantResults[permissionIndex] != PackageManager.PERMISSION_GRANTED) {
			// Denials are only logged, with the permission name.
			Log.e("L0", "onLocationPermissionDenied " + permissions[permissionIndex]);
		} else {
			presenter.startLocationService();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		TextUtils.hideKeyboard(this);
	}

	public void onSaveInstanceState(Bundle savedInstanceState) {
		// The spinner's selected item is saved as a String, which onCreate matches back to a
		// position with categoryAdapter.getPosition.
		savedInstanceState.putString("TAG_SAVED_STATE_ACTIVITY_CATEGORY",
				(String)categorySpinner.getSelectedItem());

		savedInstanceState.putString("TAG_SAVED_STATE_ACTIVITY_SEARCH",
				TextUtils.getText(searchField));

		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Bind to LocationService
		Intent intent = new Intent(this, LocationService.class);
		// BIND_AUTO_CREATE creates the service if it is not running; locationConnection receives
		// the binding.
		bindService(intent, locationConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// isBound prevents unbinding a connection that was never established, and is reset so a
		// second stop does not unbind again.
		if (isBound) {
			unbindService(locationConnection);
			isBound = false;
		}
	}

	public String getSearchText() {
		return TextUtils.getText(searchField);
	}

	private ServiceConnection locationConnection = new VenuesServiceConnection(this);

	private BroadcastReceiver broadcastReceiver = new VenuesBroadcastReceiver(this);

	/**
	 * Read from the adapter's selected index, which onCreate sets when restoring a saved category.
	 */
	public long getSelectedCategoryId() {
		return categoryAdapter.getSelectedId();
	}

	public void showList() {
		swipeRefresh.setEnabled(true);
		recyclerView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		// The share button is shown only once the account's referral code is known.
		if (presenter.hasSelectedVenue() &&
				presenter.getReferralCode() != null) {
			fab.show();
		} else {
			fab.hide();
		}
	}

	public void closeSearch() {
		searchContainer.setVisibility(View.VISIBLE);
		searchResultsView.setVisibility(View.GONE);

		TextUtils.hideKeyboard(this);
		presenter.showProgress();
	}

	public void setVenues(List<BusinessVenue> venues) {
		// Adds the given venues after the current ones without moving the scroll position, unlike
		// appendVenues.
		venueAdapter.appendItems(venues);
	}

	public void onVenueClicked(View view) {
		// The tapped view's layout position selects the venue in the adapter, so the view must be
		// a direct child of recyclerView.
		int position = recyclerView.getChildLayoutPosition(view);

		BusinessVenue venue =
				venueAdapter.getItem(position);

		presenter.openVenue(venue);
	}

	public void setupCategories(CategoryManager categories, Language language) {
		categorySpinner = findViewById(R.id.spinner_page_title);
		categoryAdapter = new SelectorAdapter(getApplicationContext(),
				categories, language.getTranslations());
		categorySpinner.setAdapter(categoryAdapter);
		categorySpinner.setOnItemSelectedListener(new VenuesSpinnerListener(this));
	}

	public void appendVenues(List<BusinessVenue> venues) {
		// Replaces all items and returns to the top.
		venueAdapter.setItems(venues);
		layoutManager.scrollToPosition(0);
	}

	@Override
	protected ShareHelper getPresenter() {
		return presenter;
	}

	// region Fields
	private RecyclerView recyclerView;
	private View emptyView;
	private FloatingActionButton fab;

	private View searchContainer;
	private View searchResultsView;
	private EditText searchField;

	private Spinner categorySpinner;
	/**
	 * Package-visible so VenuesScrollListener can read the layout, adapter and presenter when
	 * deciding whether to load the next page.
	 */
	StaggeredGridLayoutManager layoutManager;
	OfferListAdapter venueAdapter;
	SelectorAdapter categoryAdapter;
	private SwipeRefreshLayout swipeRefresh;

	boolean isBound;
	LocationService locationService;
	VenuesPresenter presenter;
	// endregion
}
