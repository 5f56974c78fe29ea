/*
 * Loads venues page by page into a PagedListFragment. The constructor wires an ErrorHandler with
 * the fragment as messenger, a ReloadTask that retries from page 1 and a ResetLoadingRunnable
 * finish action, then requests page 1. PageLoadCallback records the page state and calls
 * onLoadFinished; the loading flag set in requestPage and cleared there keeps loadNextPage from
 * starting a second request while one is running.
 */
package app.account;

import android.content.Context;

import androidx.core.content.ContextCompat;

import api.ApiFactory;
import api.ErrorHandler;
import api.RemoteApi;

import app.config.LocationProfile;
import app.config.Session;
import app.config.SessionFactory;
import app.settings.SettingsProvider;
import app.list2.PagedListFragment;

import java.io.IOException;

public final class PagedLoader {
    private final RemoteApi requester;
    private final Session prefs;
    private final LocationProfile settings;
    final PagedListFragment view;
    private final int pageSize;
    /**
     * Stays 0 until the first reply; loadNextPage pre-increments it before sending.
     */
    int page = 0;
    int loadedCount = 0;
    /**
     * MAX_VALUE until the first reply gives the real page count, so the page limit never blocks
     * before then.
     */
    int maxPages = Integer.MAX_VALUE;
    private boolean loading;
    private ErrorHandler request;

    public PagedLoader(PagedListFragment venuesView, Context context) throws IOException {
        this.view = venuesView;
        this.requester = ApiFactory.create(context);
        this.prefs = SessionFactory.createSession(context);
        this.settings = SettingsProvider.get(context);
        // Page size comes from an integer resource and is sent with every request.
        this.pageSize = context.getResources().getInteger(2131361813);
        ReloadTask session = new ReloadTask(this, context);
        this.request = new ErrorHandler("l");
        this.request.setMessenger(venuesView);
        this.request.setFinishAction(new ResetLoadingRunnable(this));
        this.request.setSession(session);
        LocationProfile settingsData = SettingsProvider.get(context);
        ((PagedListFragment) venuesView).setupAdapter(ContextCompat.getColor(context, 2131099699), ContextCompat.getColor(context, 2131099698), ContextCompat.getColor(context, 2131099979), ContextCompat.getColor(context, 2131099978), settingsData.getHideEmptyVenueName(), settingsData.getShowCustomerPoints(), settingsData.getShowCustomerAmount());
        ((PagedListFragment) venuesView).setRefreshColors(2131099951, 2131099952);
        this.requestPage(1, false);
        ((PagedListFragment) venuesView).setLoadingMore(true);
    }

    static void onLoadFinished(PagedLoader pagedLoader) {
        pagedLoader.loading = false;
        ((PagedListFragment) pagedLoader.view).setRefreshing(false);
        ((PagedListFragment) pagedLoader.view).setLoadingMore(false);
    }

    private void requestPage(int pageNumber, boolean refreshResults) throws IOException {
        this.loading = true;
        // Also sends the current language code, the session email and the settings timestamp.
        this.requester.loadVenues(new PageLoadCallback(this, refreshResults), this.request, pageNumber, this.pageSize, this.settings.findCurrentLanguage().getCode(), prefs.getEmail(), this.settings.getUpdatedAt());
    }

    /**
     * Reloads from page 1 with the refresh flag set, which makes PageLoadCallback add the results
     * with addItems.
     */
    public final void retry() {
        ((PagedListFragment) this.view).setRefreshing(true);
        try {
            requestPage(1, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadNextPage() {
        // Only a full last page can be followed by another one
        if (this.loadedCount >= this.pageSize && this.page < this.maxPages && !this.loading) {
            ((PagedListFragment) this.view).setLoadingMore(true);
            try {
                requestPage(++this.page, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
