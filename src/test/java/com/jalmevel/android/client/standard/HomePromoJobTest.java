/*
 * Drives the promo home screen end to end in Robolectric against the local backend that
 * AppLauncher.startBackend opens. openHome signs in from the intro, hands the login result back
 * and returns the home screen. open clicks a button, then builds and settles whatever activity the
 * app started. rows scrolls each list position into view before reading it, because only bound
 * rows have view holders. Each test closes its backend in try-with-resources even when an
 * assertion throws. The tests share the application and its queue of started intents, which
 * getNextStartedActivity takes from one at a time, in order.
 */
package com.jalmevel.android.client.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.loyalty.BusinessVenue;

import com.jalmevel.android.client.standard.view.activity.LoginStandardActivity;
import com.jalmevel.android.client.standard.view.activity.MyRouteActivity;
import com.jalmevel.android.client.standard.view.activity.NavigationActivity;
import com.jalmevel.android.client.standard.view.activity.VenueActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The home screen of the promo flavour (run with -Dflavour=promo): reached from the intro by signing in,
 * its buttons open categories, exclusive offers and My Route, and its slideshow shows the hot deals
 * (a tap starts the deal's venue screen, whose own job is tested elsewhere); with the location allowed,
 * it schedules My Route's tracking while that is on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomePromoJobTest {

    @Test
    public void categoriesListTheStandInsAndATapListsThatCategorysVenues() throws Exception {
        try (AutoCloseable server = AppLauncher.startBackend()) {
            // Clicking no_list_go_to_website is what starts the categories screen, so the grid
            // lookup on the next line depends on that button's wiring.
            Activity categories = open(openHome(), R.id.no_list_go_to_website);
            RecyclerView grid = categories.findViewById(R.id.categories_list);
            assertEquals(Arrays.asList("Food & Drink", "Shopping"), rows(grid, R.id.activity_photos_item_title));

            // Position 1 is the second category in the order just asserted. The click starts the
            // venue list, which open(null, 0) picks up without a further click.
            grid.findViewHolderForAdapterPosition(1).itemView.performClick();
            Activity venues = open(null, 0);
            assertEquals(Arrays.asList("Green Market Square", "Paper & Ink Old Town", "Paper & Ink Riverside"),
                    rows(venues.findViewById(R.id.recycler_view), R.id.placeName));
        }
    }

    @Test
    public void theSlideshowShowsTheHotDealsAndATapOpensTheDealsVenue() throws Exception {
        try (AutoCloseable server = AppLauncher.startBackend()) {
            ViewPager pager = openHome().findViewById(R.id.activity_navigation_photo_pager);
            List<String> venues = new ArrayList<>();
            // Paging one item at a time and idling the main looper makes the ViewPager instantiate
            // that page before it is looked up by its tag, which is the page index as a string.
            for (int i = 0; i < pager.getAdapter().getCount(); i++) {
                pager.setCurrentItem(i, false);
                shadowOf(Looper.getMainLooper()).idle();
                ImageView image = pager.findViewWithTag(String.valueOf(i)).findViewById(R.id.activity_navigation_photo_pager_item_image);
                // A null drawable, or a cast failure, ends the test here, so each slide must have
                // its bitmap by the time the looper is idle.
                assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
                pager.findViewWithTag(String.valueOf(i)).performClick();
                // Each tap starts exactly one activity, so taking the next started intent on every
                // page pairs page i with its venue.
                Intent venue = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                assertEquals(VenueActivity.class.getName(), venue.getComponent().getClassName());
                assertTrue(venue.getBooleanExtra("OpenHotDeals", false));
                venues.add(((BusinessVenue) venue.getParcelableExtra("Venue")).getVenue().getName());
            }
            // The expected order is page order, since names are added as the loop pages forward.
            assertEquals(Arrays.asList("Corner Café Centre", "Paper & Ink Old Town"), venues);
        }
    }

    @Test
    public void exclusiveOffersAreListedAndATapOpensTheOffersAddress() throws Exception {
        try (AutoCloseable server = AppLauncher.startBackend()) {
            RecyclerView list = open(openHome(), R.id.no_list_exist_account).findViewById(R.id.exclusive_offers_list);
            assertEquals(Arrays.asList("Taxi at a members' price", "Cinema tickets with a discount"), rows(list, R.id.lv_offer_text));

            // Position 1 is the second offer. Its tap starts an ACTION_VIEW intent for the offer's
            // address rather than an app screen.
            list.findViewHolderForAdapterPosition(1).itemView.performClick();
            Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals(Uri.parse("http://127.0.0.1:18765/web/services/cinema"), link.getData());
        }
    }

    @Test
    public void theHomeScreensMyRouteButtonOpensMyRoute() throws Exception {
        try (AutoCloseable server = AppLauncher.startBackend()) {
            openHome().findViewById(R.id.home_my_route_button).performClick();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(MyRouteActivity.class.getName(), intent.getComponent().getClassName());
        }
    }

    @Test
    public void theHomeScreenSchedulesMyRouteTrackingThatIsOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (AutoCloseable server = AppLauncher.startBackend()) {
            // The customer allowed the location earlier, on another screen.
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
            // The permission is granted before openHome, because the scheduling is checked as the
            // home screen starts; trackingScheduled is the same check that MyRouteJobTest uses.
            openHome();

            assertTrue(MyRouteJobTest.trackingScheduled(app));
        }
    }

    /**
     * Starts the app on the intro, signs in through its Log in button with the seed account and hands
     * the login screen's result back, as the system does; returns the home screen the intro then opens.
     */
    static NavigationActivity openHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // launch returns the screens it opened, in order. Index 0 is the intro, and the empty
        // callback ignores each screen.
        Activity intro = AppLauncher.launch(activity -> { }).get(0);
        intro.findViewById(R.id.loginButton).performClick();
        Intent request = shadowOf(app).getNextStartedActivity();
        LoginStandardActivity login = Robolectric.buildActivity(LoginStandardActivity.class, request).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText("anna@example.com");
        ((EditText) login.findViewById(R.id.password)).setText("secret1");
        login.findViewById(R.id.email_sign_in_button).performClick();
        // settle lets the sign-in request to the backend and its callbacks finish before the
        // result code and intent are read.
        AppLauncher.settle();
        // Robolectric does not route one activity's result to another by itself, so the login's
        // result is fed to the intro, which then starts the home screen.
        shadowOf(intro).receiveResult(request, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        // The cast holds only while the intro's next start is NavigationActivity; any other screen
        // throws ClassCastException here.
        return (NavigationActivity) open(null, 0);
    }

    /** Clicks the button (if any) of the given screen, then opens and settles the activity the app starts. */
    private static Activity open(Activity screen, int button) throws Exception {
        // A null screen skips the click, for cases where an earlier action, such as a list tap or
        // a delivered result, already started the activity.
        if (screen != null) {
            screen.findViewById(button).performClick();
        }
        // If nothing was started since the last take, this returns null and the next line throws
        // NullPointerException, which surfaces a missing navigation as a test error.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Resolving the class from the intent's component lets one helper build any screen;
        // asSubclass throws ClassCastException for a class that is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        AppLauncher.settle();
        return activity;
    }

    /** The text of each row of the list, scrolling each row into view. */
    private static List<String> rows(RecyclerView list, int textId) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolling and then idling makes the RecyclerView bind position i. An unbound
            // position has no view holder, and reading its text would throw NullPointerException.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            rows.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(textId)).getText().toString());
        }
        return rows;
    }
}
