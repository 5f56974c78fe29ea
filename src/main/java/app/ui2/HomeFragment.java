/*
 * Home screen fragment that sets up the toolbar, drawer toggle, bottom bar and click listeners in
 * onViewCreated, then creates a MenuPresenter at the end of that method. The presenter is
 * refreshed in onResume and receives activity results. Photos arrive through setPhotos, which
 * builds a PhotoPagerAdapter on first use and starts a timed slideshow, while showEmptyState tears
 * the pager and timer down. The pagerAdapter and slideshowTimer fields are the shared state:
 * startSlideshow schedules only once an adapter exists and no timer is running, and onStop cancels
 * the timer.
 */
package app.ui2;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import contract.NavigationView;
import app.config.LocationProfile;
import app.config.ProfileFactory;
import app.flow.MenuPresenter;
import app.http.ImageListener;
import app.navigation.ActivityIntentBuilder;
import app.screen.NavigationHost;
import reporting.ReportLog;
import app.loyalty.HotDeal;

import com.jalmevel.android.client.standard.R;
import com.jalmevel.android.client.standard.view.custom.ScrollableViewPager;

import java.net.MalformedURLException;
import java.util.List;
import java.util.Timer;

/**
 * Home screen with a navigation drawer and a photo slideshow.
 */
public class HomeFragment extends Fragment implements NavigationView {
    /**
     * The fields below are bound in onViewCreated and must not be used before the view is created.
     */
    ScrollableViewPager photoPager;
    /**
     * Null until the first setPhotos and again after showEmptyState; setPhotos rebuilds the pager
     * whenever it is null.
     */
    PhotoPagerAdapter pagerAdapter;
    MenuPresenter presenter;
    private View emptyView, contentView;
    /**
     * Only startSlideshow sets it; showEmptyState and onStop cancel it and set it back to null so
     * a later start can schedule again.
     */
    private Timer slideshowTimer;
    /**
     * Receives loaded thumbnail images.
     */
    private ImageListener thumbnailListener;
    DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private LocationProfile settings;
    com.google.android.material.navigation.NavigationView bottomBar;

    public HomeFragment() {
        // One listener per fragment instance, handed to every PhotoPagerAdapter this fragment
        // creates so that thumbnail loads are reported to it.
        this.thumbnailListener = new VenueImageCallback(this);
    }

    @Override
    public final void showToast(final int messageId) {
        if (getContext() != null)
            Toast.makeText(getContext(), messageId, Toast.LENGTH_LONG).show();
    }

    /**
     * Relies on presenter having been created in onViewCreated; the Intent data is not passed on.
     */
    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // The request code and the result code are forwarded to the presenter.
        presenter.onActivityResult(requestCode, resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    /**
     * Starts cls through ActivityIntentBuilder with mode 2 and an empty extras bundle, leaving the
     * current activity running.
     */
    public final void openActivity(final Class<?> cls) {
        final Bundle bundle = new Bundle();
        ActivityIntentBuilder b = new ActivityIntentBuilder(getActivity(), cls);
        b.setMode(2);
        b.setExtras(bundle);
        b.setFinishCurrent(false);
        b.start();
    }

    public final synchronized void setPhotos(final List<HotDeal> photos) throws MalformedURLException {

        if (pagerAdapter == null) {
            // Hide the empty state views and show the pager.
            emptyView.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
            photoPager.setVisibility(View.VISIBLE);
            photoPager.setOffscreenPageLimit(1);
            // Set up pager.
            pagerAdapter = new PhotoPagerAdapter(this, getContext(), thumbnailListener);
            photoPager.setAdapter(pagerAdapter);
            photoPager.disableSwipe();
        }

        // On later calls only the list is passed on, and PhotoPagerAdapter ignores an empty list
        // or one holding the same photos.
        pagerAdapter.setPhotos(photos);
        startSlideshow(); // Start rotating photos.
    }

    public final void showEmptyState() {
        // When no pager was built there is nothing to tear down, but the visibility changes below
        // still run.
        if (pagerAdapter != null) {
            // Delete previous pager data.
            pagerAdapter = null;
            if (slideshowTimer != null) {
                slideshowTimer.cancel();
                slideshowTimer = null;
            }
            photoPager.setAdapter(null);
        }
        // Show empty state view.
        emptyView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    public final void showBottomBar() {
        bottomBar.setVisibility(View.VISIBLE);
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
     * one; the retries are posted to it and it is handed to HandlerPostTask for the slideshow
     * ticks.
     */
    public final void startSlideshow() {
        final Handler handler = new Handler();

        // If there is no adapter, a timer is already running or the view is gone, the call reposts
        // itself through RefreshRunnable after 500 ms, repeating for as long as any of the three
        // holds.
        if (pagerAdapter == null || slideshowTimer != null || getView() == null) {
            handler.postDelayed(new RefreshRunnable(this), 500);
            return;
        }

        getActivity().findViewById(R.id.activity_navigation_photo_pager_item_image).setVisibility(View.INVISIBLE);

        final AutoAdvanceRunnable swipeRunner = new AutoAdvanceRunnable(this);
        this.slideshowTimer = new Timer();
        // java.util.Timer runs its tasks on its own background thread; the first tick comes after
        // 3000 ms and each further one 4000 ms later, for example at 3 s, 7 s and 11 s.
        this.slideshowTimer.schedule(new HandlerPostTask(handler, swipeRunner), 3000, 4000);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // presenter is assigned at the end of onViewCreated; if its construction threw, this
        // dereferences null.
        presenter.refreshIfNeeded();
    }

    @Override
    public final void onStop() {
        super.onStop();

        // Timer.cancel discards the scheduled ticks, and clearing the field lets a later
        // startSlideshow create a new timer.
        try {
            if (slideshowTimer != null) {
                slideshowTimer.cancel();
                slideshowTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        // The hosting activity must implement NavigationHost, or this cast throws.
        NavigationHost host = (NavigationHost) getActivity();
        host.showToolbar();

        photoPager = view.findViewById(R.id.activity_navigation_photo_pager);
        emptyView = view.findViewById(R.id.activity_navigation_photo_pager_empty_layout);
        contentView = view.findViewById(R.id.no_list_content_view);

        try {
            // If the profile cannot be built, settings stays null and the exception is only
            // printed.
            settings = new ProfileFactory(view.getContext()).createProfile();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Clicking no_list_enable_location runs NavigationClickListener's action 0, which calls
        // presenter.openVenues.
        view.findViewById(R.id.no_list_enable_location).setOnClickListener(new NavigationClickListener(0, this));

        view.findViewById(R.id.no_list_login_button).setOnClickListener(new LoginButtonListener(1, this));
        view.findViewById(R.id.no_list_register_button).setOnClickListener(new RegisterButtonListener(1, this));
        view.findViewById(R.id.no_list_facebook_button).setOnClickListener(new FacebookButtonListener(1, this));
        view.findViewById(R.id.no_list_exist_account).setOnClickListener(new ContinueRegistrationClickListener(0, this));
        view.findViewById(R.id.no_list_go_to_website).setOnClickListener(new WebsiteClickListener(0, this));
        view.findViewById(R.id.home_my_route_button).setOnClickListener(new MapClickListener(2, this));

        bottomBar = (com.google.android.material.navigation.NavigationView) view.findViewById(R.id.bottom_bar);
        final Toolbar toolbar = view.findViewById(R.id.activity_navigation_toolbar);
        host = (NavigationHost) getActivity();
        host.showToolbar();
        drawerLayout = view.findViewById(R.id.activity_navigation_drawer);
        host = (NavigationHost) getActivity();
        drawerToggle = new DrawerToggleListener(this,
                getActivity(), drawerLayout, toolbar, host);
        drawerLayout.addDrawerListener(drawerToggle);
        // A profile without the bottom bar hides it; its entries are still wired, so a later
        // showBottomBar brings it back working.
        if (!settings.isBottomBarEnabled()) {
            bottomBar.setVisibility(View.GONE);
        }
        final View map = view.findViewById(R.id.bottom_bar_map);
        map.setOnClickListener(new MapClickListener(0, this));
        final View nav = view.findViewById(R.id.bottom_bar_nav);
        nav.setOnClickListener(new NavClickListener(1, this));
        // Exactly one of the two bottom bar entries is visible: the map entry when the profile
        // enables the map, otherwise the nav entry.
        if (settings.isMapEnabled()) {
            map.setVisibility(View.VISIBLE);
            nav.setVisibility(View.GONE);
        } else {
            map.setVisibility(View.GONE);
            nav.setVisibility(View.VISIBLE);
        }
        if (drawerToggle != null)
            drawerToggle.syncState();

        try {
            // On failure the hosting activity is finished and presenter stays null.
            presenter = new MenuPresenter(this, ReportLog.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
            getActivity().finish();
        }
    }

    @Override
    public final void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (drawerToggle != null)
            drawerToggle.onConfigurationChanged(newConfig);
    }
}
