/*
 * Drives the paged venue list and, as a ShareHelper, supplies the hot deal, program offer and
 * referral data. The constructor loads the profile, session, API and categories, wires two error
 * handlers that share one ContextCallback (whose release calls retryLoad), requests a permission
 * and starts the location service, then configures the activity. Loading goes through
 * loadFirstPage: a logged-in profile without a business id reports account info first, otherwise
 * venues load directly and needsReload is set so later retries skip that step. currentPage,
 * itemCount, totalPages and loading together gate loadNextPage.
 */
package app.flow;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import api.ApiFactory;
import api.ErrorHandler;
import api.RemoteApi;
import app.callback.TaskRunnable;
import app.category.CategoryManager;
import app.config.LocationProfile;
import app.config.Session;
import app.config.SessionFactory;
import app.contract.VenuesView;
import app.http.RequestListener;
import app.loyalty.BusinessVenue;
import app.loyalty.Deal;
import app.loyalty.Program;
import app.navigation.ActivityIntentBuilder;
import app.push.PermissionHelper;
import app.rewards.Event;
import app.settings.SettingsProvider;
import app.text.TextUtils;
import app.util.CollectionUtils;

import com.jalmevel.android.client.standard.R;
import com.jalmevel.android.client.standard.view.activity.VenueActivity;
import com.jalmevel.android.client.standard.view.activity.VenuesActivity;
import com.jalmevel.android.common.clients.service.LocationService;

import java.io.IOException;

public final class VenuesPresenter extends ShareHelper {
	VenuesView view;
	
	private RemoteApi api;
	
	private Session session;
	
	private LocationProfile profile;
	
	private CategoryManager categories;
	
	Deal hotDeal;
	
	Program program;
	
	/**
	 * Number of venues per page, read from an integer resource; loadNextPage only pages on while
	 * itemCount is at least this value.
	 */
	private final int pageSize;
	int currentPage = 0;
	int itemCount = 0;
	/**
	 * Starts at Integer.MAX_VALUE so the currentPage < totalPages check passes until another value
	 * is assigned.
	 */
	int totalPages = Integer.MAX_VALUE;
	
	/**
	 * venueId and categoryId use -1 to mean unset; a set venueId replaces the activity's selected
	 * category in the request, and a set categoryId clears the search text.
	 */
	private long venueId = -1L;
	
	private long categoryId = -1L;
	
	/**
	 * True while a request is in flight; loadNextPage starts no further page until resetLoading
	 * clears it.
	 */
	private boolean loading;
	
	/**
	 * Set once venues have been loaded directly, so retryLoad skips the account-info step;
	 * VenuesRetryCallback also sets it on a 404.
	 */
	boolean needsReload = false;
	
	String subject = null;
	
	String referralCode = null;
		
	private final ErrorHandler venuesListener;
		
	private final RequestListener retryListener;
	
	public VenuesPresenter(final VenuesView view, final Context context) {
		super(view, context);
		
		this.view = view;
		profile = SettingsProvider.get(context);
		session = SessionFactory.createSession(context);
		api = ApiFactory.create(context);
		pageSize = context.getResources().getInteger(R.integer.pageSize_venues);
		try {
			categories = new CategoryManager(context);
		} catch (final Exception e) {
			e.printStackTrace();
		}
		
		final ContextCallback resend = new ContextCallback(this, context);

       final ErrorHandler callback = new ErrorHandler("L0");
       callback.setMessenger(new VenuesChooserListener(view));
       callback.setFinishAction(new TaskRunnable(1, this));
       callback.setSession(resend);
       venuesListener = callback;
       
        final ErrorHandler retryCallback = new VenuesRetryCallback(this);
        retryCallback.setMessenger(new VenuesSelectListener(view));
        // The finish action clears the loading flag and both refresh indicators through
        // resetLoading.
        retryCallback.setFinishAction(() -> resetLoading(VenuesPresenter.this));

        retryCallback.setSession(resend);
		retryListener = retryCallback;
        
		VenuesActivity activity = (VenuesActivity)view;
		PermissionHelper.request(activity, 553);
		try {
			LocationService.start(activity, 2);
		} catch (final Throwable e) {
			e.getMessage();
		}
        
		activity.setupCategories(categories, profile.getLanguage());
		if(profile.isLogoHidden())
		activity.findViewById(R.id.iv_logo).setVisibility(View.GONE);

		activity.setupList(profile.isReady(), profile.getShowCustomerPoints());
	}

	final void loadVenues(final int page, final boolean clearList) throws IOException {
		this.loading = true;

		final double radius = profile.getLatitude();
		final double latitude = profile.getLongitude();

		final String radiusString;
		if (Double.isNaN(radius)) {
			radiusString = "";
		} else {
			radiusString = String.valueOf(radius);
		}

		final String latitudeString;
		if (Double.isNaN(latitude)) {
			latitudeString = "";
		} else {
			latitudeString = String.valueOf(latitude);
		}
		
		final String groupName = profile.getBusinessGroupName();

		final int itemsPerPage = pageSize;
		// Example: with venueId 42 set, the request uses 42 as its category filter even when the
		// activity has another category selected.
		long categoryId = this.venueId != -1L ? this.venueId : ((VenuesActivity)view).getSelectedCategoryId();
		String searchText = ((VenuesActivity)view).getSearchText();
		if (this.categoryId != -1L) {
			searchText = "";
		}

		// clearList becomes the callback's append flag: true replaces the list and false appends.
		final VenuesPageCallback callback = new VenuesPageCallback(this, clearList);

		// Logged-in profiles use the customer endpoint, which also sends the session email and
		// language code; otherwise getVenues is called without them.
		if(profile.isReady())
			api.getCustomerVenues(callback, venuesListener, radiusString, latitudeString, categoryId, searchText, this.categoryId, groupName, page, itemsPerPage, session.getEmail(), profile.getLanguage().getCode(), profile.getBusinessId());
		else
			api.getVenues(callback, venuesListener, radiusString, latitudeString, categoryId, searchText, this.categoryId, groupName, page, itemsPerPage, profile.getBusinessId());
	}

	public static void resetLoading(final VenuesPresenter presenter) {
		presenter.loading = false;
		((VenuesActivity)presenter.view).setRefreshing(false);
		((VenuesActivity)presenter.view).setLoadingMore(false);
	}

	static void resetLoadingState(final VenuesPresenter presenter) {
		presenter.loading = false;
		((VenuesActivity)presenter.view).setRefreshing(false);
		((VenuesActivity)presenter.view).setLoadingMore(false);
	}

	public final boolean hasSelectedVenue() {
		return subject != null;
	}

	public final void reloadVenues() {
		((VenuesActivity)view).setRefreshing(true);
		try {
			loadVenues(1, true);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	public final void retryLoad() {
		((VenuesActivity)view).setRefreshing(true);
		// Until a direct load has happened, a retry goes through loadFirstPage, which may report
		// account info first; once needsReload is set it reloads page 1 directly.
		if (!needsReload) {
			try {
				loadFirstPage();
			} catch (final Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				loadVenues(1, true);
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void loadFirstPage() throws IOException {
		// Example: a logged-in profile with business id 0 reports account info first, with
		// SwitchingResultCallback handling the result; a profile with id 7, or one that is not
		// logged in, loads venues now.
		if (profile.isReady() && profile.getBusinessId() <= 0L) {
			loading = true;
			final SwitchingResultCallback callback = new SwitchingResultCallback(1, this);
			api.reportAccountInfo(callback, retryListener, session.getEmail());
		} else {
			needsReload = true;
			loadVenues(1, true);
		}
	}

	public final void refreshVenues() throws IOException {
		((VenuesActivity)view).setRefreshColors(R.color.jalmevel_blue, R.color.jalmevel_dark_gray);
		loadFirstPage();
		((VenuesActivity)view).setRefreshing(true);
	}

	public final void loadNextPage() {
		// Example: with pageSize 20, itemCount 20, currentPage 1 and nothing loading, currentPage
		// becomes 2 and page 2 is appended; with itemCount 15 nothing happens.
		if (itemCount >= pageSize && currentPage < totalPages && !loading) {
			((VenuesActivity)view).setLoadingMore(true);
			try {
				loadVenues(++currentPage, false);
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
	}

	public final void showProgress() {
		((VenuesActivity)view).clearSearch();
		retryLoad();
	}

	public final void startLocationService() {
		final VenuesActivity activity = (VenuesActivity)view;
		try {
			LocationService.start(activity, 2);
		} catch (final Throwable e) {
			e.getMessage();
		}
	}

	public final void setVenueId(final long venueId) {
		this.venueId = venueId;
	}

	public final void setCategoryId(final long categoryId) {
		this.categoryId = categoryId;
	}

	public final boolean isLoggedIn() {
		return profile.isReady();
	}

	public final void openVenue(final BusinessVenue venue) {
		final VenuesActivity activity = (VenuesActivity)view;
		final Bundle bundle = new Bundle();
		bundle.putParcelable("Venue", venue);
		final ActivityIntentBuilder builder = new ActivityIntentBuilder(activity, VenueActivity.class);
		builder.setFinishCurrent(false);
		builder.setMode(2);
		builder.setExtras(bundle);
		builder.start();
	}
	
	public final void showMessage(final String errorMessage) {		
		// An empty message is ignored; otherwise the list reloads and the keyboard is hidden.
		if(CollectionUtils.isEmpty(errorMessage)){
			return;
		}
			
		retryLoad();
		TextUtils.hideKeyboard((VenuesActivity)view);
	}

	@Override
	public final String getTitle() {
		return hotDeal != null ? hotDeal.getName() : null;
	}

	@Override
	public final String getReferralCode() {
		return referralCode;
	}

	@Override
	public final Event getTheme() {
		// The running offer is looked up for the session account, and the result is null when no
		// program is loaded.
		return program != null ? program.findRunningOffer(session.getAccount()) : null;
	}

	@Override
	public final String getSubject() {
		return subject;
	}

	/**
	 * Always true here, so EmailShareTask uses the share wording and the offer title rather than
	 * the file name.
	 */
	@Override
	public final boolean isReady() {
		return true;
	}

	@Override
	public final String getFileName() {
		return null;
	}
			
}
