/*
 * Drives the home navigation fragment, which the NavigationView passed in must be. The constructor
 * decides from settings and session whether to show the bottom bar, asks for location permission
 * or starts tracking, and wires the venue load. fetchVenues sends requestProfile with a
 * VenuesLoadCallback and an ErrorHandler bound to LoadTask and ReloadRunnable. The loading flag is
 * set before sending and cleared by deliverVenues on success or by ReloadRunnable on failure, so a
 * fetch started while another runs is dropped. Each open method starts one activity through the
 * fragment.
 */
package app.flow;

import android.content.Context;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import api.ApiFactory;
import api.ErrorHandler;
import api.RemoteApi;

import app.config.LocationProfile;
import app.config.Session;
import app.config.SessionFactory;
import app.ui2.HomeFragment;

import contract.NavigationView;

import com.jalmevel.android.client.standard.StandardJalmevelApplication;
import com.jalmevel.android.client.standard.view.activity.CategoriesActivity;
import com.jalmevel.android.client.standard.view.activity.ExclusiveOffersActivity;
import com.jalmevel.android.client.standard.view.activity.MapActivity;
import com.jalmevel.android.client.standard.view.activity.MyCardActivity;
import com.jalmevel.android.client.standard.view.activity.MyRouteActivity;
import com.jalmevel.android.client.standard.view.activity.TransactionHistoryActivity;
import com.jalmevel.android.client.standard.view.activity.VenuesActivity;

import app.push.PushApplication;
import app.util.CollectionUtils;
import app.settings.SettingsProvider;

import java.util.List;

public final class MenuPresenter {
    private Context context;
    boolean loading;
    private VenuesLoadCallback loadCallback;
    private ErrorHandler loadJob;
    private RemoteApi requestSender;
    private LocationProfile settings;
    private Session session;
    private NavigationView view;

    public MenuPresenter(NavigationView navigationView, Context context) {
        this.view = navigationView;
        this.context = context;
        this.settings = SettingsProvider.get(context);
        this.session = SessionFactory.createSession(context);
        this.requestSender = ApiFactory.create(context);
        // Each guard that fails shows the bottom bar. Location is handled when the route is
        // cached.
        if ((this.settings.getRegistrationUrl() != null) || !this.settings.isReady()) {
            ((HomeFragment) navigationView).showBottomBar();
        } else if (!this.settings.canChangePassword() || !CollectionUtils.isNotEmpty(this.session.getStatus())) {
            ((HomeFragment) navigationView).showBottomBar();
        } else if (this.settings.getLanguages().size() < 2) {
            ((HomeFragment) navigationView).showBottomBar();
        } else if (CollectionUtils.isNotEmpty(this.settings.getRegistryEndpoint())) {
            ((HomeFragment) navigationView).showBottomBar();
        } else if (!this.settings.isScanVisitQrCodeAvailable()) {
            ((HomeFragment) navigationView).showBottomBar();
        } else if (!this.settings.getShowMyVouchers()) {
            ((HomeFragment) navigationView).showBottomBar();
        }
        if (this.settings.hasMyRoute() && this.settings.isCached()) {
            // checkSelfPermission returns 0 (PERMISSION_GRANTED) when allowed. Any other value,
            // with no stored location, leads to a request with code 12, the code onActivityResult
            // checks; if permission is granted or a location is stored, tracking starts at once.
            if ((ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != 0) && !this.settings.hasLocation()) {
                HomeFragment homeFragment = (HomeFragment) navigationView;
                String[] permissions = {"android.permission.ACCESS_COARSE_LOCATION"};
                ActivityCompat.requestPermissions(homeFragment.getActivity(), permissions, 12);
                // refresh runs right after the request is made, before the user answers, and
                // tracking is not started on this path.
                this.settings.refresh();
            } else {
                StandardJalmevelApplication.startLocationTracking(context);
            }
        }
        // The callback and the handler are built once and reused by every fetchVenues call;
        // LoadTask gives the handler the context and a release() that calls fetchVenues.
        this.loadCallback = new VenuesLoadCallback(this, navigationView);
        this.loadJob = new ErrorHandler("m0", navigationView, new ReloadRunnable(this, navigationView));
        this.loadJob.setSession(new LoadTask(this, context));
    }

    /**
     * Called from VenuesLoadCallback. Loading is cleared first, so a later fetch can run even if
     * showing the list fails. An empty list shows the empty state; otherwise the list goes to
     * setPhotos, and any exception from it is printed.
     */
    public static void deliverVenues(MenuPresenter menuPresenter, NavigationView navigationView, List list) {
        menuPresenter.loading = false;
        if (CollectionUtils.isEmpty(list)) {
            ((HomeFragment) navigationView).showEmptyState();
        } else {
            try {
                ((HomeFragment) navigationView).setPhotos(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The loading flag is the guard: a call made while a request is in flight returns at once. The
     * request carries the current language code and the session email.
     */
    final void fetchVenues() {
        if (!this.loading) {
            this.loading = true;
            try {
                this.requestSender.requestProfile(this.loadCallback, this.loadJob, this.settings.getLanguage().getCode(), this.session.getEmail());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Code 12 matches the permission request in the constructor, and -1 is Activity.RESULT_OK, so
     * tracking starts only on an OK result for that request.
     */
    public final void onActivityResult(int requestCode, int i) {
        if (requestCode == 12 && i == -1) {
            StandardJalmevelApplication.startLocationTracking(this.context);
        }
    }

    /**
     * Each open method casts the view to HomeFragment and asks it to start the named activity.
     */
    public final void openCategories() {
        ((HomeFragment) this.view).openActivity(CategoriesActivity.class);
    }

    public final void openExclusiveOffers() {
        ((HomeFragment) this.view).openActivity(ExclusiveOffersActivity.class);
    }

    public final void openTransactionHistory() {
        ((HomeFragment) this.view).openActivity(TransactionHistoryActivity.class);
    }

    public final void openMap() {
        ((HomeFragment) this.view).openActivity(MapActivity.class);
    }

    public final void openMyCard() {
        ((HomeFragment) this.view).openActivity(MyCardActivity.class);
    }

    public final void openMyRoute() {
        ((HomeFragment) this.view).openActivity(MyRouteActivity.class);
    }

    /**
     * Reloads venues unless the current activity's language has changed; such an activity is
     * recreated, and its new instance loads them.
     */
    public final void refreshIfNeeded() {
        if (!PushApplication.getCurrentActivity().isLanguageChanged()) {
            fetchVenues();
        }
    }

    public final void openVenues() {
        ((HomeFragment) this.view).openActivity(VenuesActivity.class);
    }
}
