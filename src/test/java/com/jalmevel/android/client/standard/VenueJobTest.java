package com.jalmevel.android.client.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.loyalty.BusinessVenue;
import app.store.DisplayConfig;

import com.google.android.material.tabs.TabLayout;
import com.jalmevel.android.client.standard.view.activity.MapActivity;
import com.jalmevel.android.client.standard.view.activity.NavigationActivity;
import com.jalmevel.android.client.standard.view.activity.ProfileActivity;
import com.jalmevel.android.client.standard.view.activity.VenueActivity;
import com.jalmevel.android.client.standard.view.activity.VenuesActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The venue jobs: the seed customer signs in, opens Corner Café Centre from the venue list, and uses
 * the venue screen's tabs: place info with its call, website, Facebook, map and route buttons, the
 * program info and deals tabs, and the share button (by e-mail or as a QR image), which a new customer uses.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VenueJobTest {

    @Test
    public void opensTheVenueWithItsTabsAndTheCustomersPoints() throws Exception {
        try (AutoCloseable server = AppLauncher.startBackend()) {
            VenueActivity venue = openVenue();

            assertEquals("Corner Café Centre", ((TextView) venue.findViewById(R.id.nav_title)).getText().toString());
            assertEquals("550 points", ((TextView) venue.findViewById(R.id.venue_count)).getText().toString());
            TabLayout tabs = venue.findViewById(R.id.tabs);
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < tabs.getTabCount(); i++) {
                titles.add(String.valueOf(tabs.getTabAt(i).getText()));
            }
            assertEquals(Arrays.asList("Place", "Program", "Info", "Deals"), titles);
        }
    }

    @Test
    public void theProgramTabOfAVenueWithoutAProgramSaysThereIsNone() throws Exception {
        try (AutoCloseable server = AppLauncher.startBackend()) {
            VenueActivity venue = openVenue(signInAndStart(), 3);
            assertEquals("Paper & Ink Old Town", ((TextView) venue.findViewById(R.id.nav_title)).getText().toString());
            ((TabLayout) venue.findViewById(R.id.tabs)).getTabAt(1).view.performClick();
            AppLauncher.settle();
            TextView error = venue.findViewById(R.id.error);
            assertTrue(error.isShown());
            assertEquals("There is no active program.", error.getText().toString());
        }
    }

    @Test
    public void placeInfoButtonsCallOpenTheLinksTheMapAndTheRoute() throws Exception {
        try (AutoCloseable server = AppLauncher.startBackend()) {
            VenueActivity venue = openVenue();
            assertFalse(venue.findViewById(R.id.venue_info_section_actions).isShown());

            assertEquals("+43 1 5550101", click(venue, R.id.venue_info_call_button).getData().getSchemeSpecificPart());
            assertEquals("https://www.example.com/corner-cafe", click(venue, R.id.venue_info_web_button).getData().toString());
            assertEquals("https://www.facebook.com/corner-cafe", click(venue, R.id.venue_info_facebook_button).getData().toString());
            Intent map = click(venue, R.id.venue_map_button);
            assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
            assertEquals("Corner Café Centre", ((BusinessVenue) map.getParcelableExtra("CentralVenue")).getVenue().getName());
            Intent route = click(venue, R.id.venue_route_button);
            assertEquals(Intent.ACTION_VIEW, route.getAction());
            assertEquals("google.navigation:q=48.2085,16.3721", route.getData().toString());
        }
    }

    @Test
    public void infoTabListsTheRunningCampaignsAndDealsTabTheDeals() throws Exception {
        try (AutoCloseable server = AppLauncher.startBackend()) {
            VenueActivity venue = openVenue();

            List<String> campaigns = rows(venue.findViewById(R.id.itemList));
            assertEquals(2, campaigns.size());
            assertTrue(campaigns.get(0), campaigns.get(0).startsWith("Double points Mondays | "));
            assertTrue(campaigns.get(1), campaigns.get(1).startsWith("Breakfast weeks | "));
            assertTrue(campaigns.get(1), campaigns.get(1).endsWith(" | A free croissant with every breakfast menu."));
            assertEquals(Arrays.asList("Two cappuccinos for the price of one"), rows(venue.findViewById(R.id.list)));
        }
    }

    @Test
    public void sharesTheReferralCodeAsAQrImageAndByEmail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // As in a fresh process, the image store and the file provider's roots belong to this test's app,
        // not to the app of an earlier test in this JVM.
        Field store = DisplayConfig.class.getDeclaredField("instance");
        store.setAccessible(true);
        store.set(null, null);
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        try (AutoCloseable server = AppLauncher.startBackend()) {
            // A new customer: the seed customer owns the venue, and its owner is offered the e-mail share only.
            ProfileActivity form = RegistrationJobTest.registrationForm();
            RegistrationJobTest.fill(form, "carla@example.com", "Carla Weiss", "secret22");
            form.findViewById(R.id.scanButton).performClick();
            AppLauncher.settle();
            VenueActivity venue = openVenue(open(NavigationActivity.class));
            String code = (String) AppLauncher.field(AccountJobTest.customer(server, "carla@example.com"), "referralCode");

            venue.findViewById(R.id.book_button).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            String text = ((TextView) dialog.findViewById(R.id.alertDialogText)).getText().toString();
            assertTrue(text, text.contains("signs up with your code, you get 30 points.") && text.contains("Your friend gets 20 points on signing up."));
            OffersJobTest.labelled(dialog.getWindow().getDecorView(), android.R.id.button3, "Share").performClick();
            AppLauncher.settle();
            Intent view = shadowOf(venue).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("image/*", view.getType());
            File image = new File(app.getDir("images", 0), "codes/referral_code_" + code + ".jpg");
            assertTrue(image.length() > 0);
            assertEquals(image.getCanonicalPath(), new File(app.getFilesDir(), "../app_images/codes/referral_code_" + code + ".jpg").getCanonicalPath());
            assertFalse(dialog.isShowing());

            // The device has one e-mail app.
            ResolveInfo mail = new ResolveInfo();
            mail.activityInfo = new ActivityInfo();
            mail.activityInfo.packageName = "com.example.mail";
            mail.activityInfo.name = "com.example.mail.Compose";
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mail);
            venue.findViewById(R.id.book_button).performClick();
            OffersJobTest.labelled(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.button1, "Share by e-mail").performClick();
            AppLauncher.settle();
            Intent chooser = shadowOf(venue).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SENDTO, email.getAction());
            // The QR image goes through the file provider: a file URI would be refused on Android 7 and later.
            assertEquals("content", ((Uri) email.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
            assertTrue(email.getStringExtra(Intent.EXTRA_HTML_TEXT), email.getStringExtra(Intent.EXTRA_HTML_TEXT).contains("my referral code is " + code));
            assertTrue(email.getStringExtra(Intent.EXTRA_HTML_TEXT).contains("Get the app here: https://play.google.com/store/apps/details?id=" + app.getPackageName() + " Or use it on the web: http://127.0.0.1:18765/web/ "));
        }
    }

    /** Clicks a button of the venue screen and gives the activity it starts. */
    private static Intent click(Activity activity, int id) {
        assertTrue(activity.findViewById(id).isShown());
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Signs in as the seed customer, starts the app and opens the first venue of the venue list. */
    static VenueActivity openVenue() throws Exception {
        return openVenue(signInAndStart());
    }

    /** Opens the first venue of the venue list from the navigation screen. */
    static VenueActivity openVenue(Activity navigation) throws Exception {
        return openVenue(navigation, 0);
    }

    /** Opens the venue at the position of the venue list from the navigation screen. */
    static VenueActivity openVenue(Activity navigation, int position) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        navigation.findViewById(R.id.activity_navigation_venues_button).performClick();
        AppLauncher.bindServices(app);
        VenuesActivity venues = open(VenuesActivity.class);
        RecyclerView list = venues.findViewById(R.id.recycler_view);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        VenueActivity venue = open(VenueActivity.class);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // The location permission request of the venue list is left to the system.
        }
        return venue;
    }

    /** Signs in through the login screen as the seed customer, then starts the app: its navigation screen. */
    static Activity signInAndStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginJobTest.submit(app, "anna@example.com", "secret1");
        Activity navigation = null;
        for (Activity screen : AppLauncher.launch(activity -> { })) {
            navigation = screen instanceof NavigationActivity ? screen : navigation;
        }
        return navigation;
    }

    /** Builds the activity of the given type that the app started last, and lets it load. */
    static <T extends Activity> T open(Class<T> type) throws Exception {
        Intent intent;
        do {
            intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent.getComponent() == null || !intent.getComponent().getClassName().equals(type.getName()));
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        AppLauncher.settle();
        return activity;
    }

    /** A finger's tap on the view: down and up, as the views that record the touch point need. */
    static void tap(View view) throws InterruptedException {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 20, 30, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 20, 30, 0));
        AppLauncher.settle();
    }

    /** The shown texts of each list row, joined by " | ", scrolling each row into view. */
    static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            rows.add(texts(list.findViewHolderForAdapterPosition(i).itemView, new StringBuilder()));
        }
        return rows;
    }

    private static String texts(View view, StringBuilder out) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).length() > 0) {
            out.append(out.length() > 0 ? " | " : "").append(((TextView) view).getText());
        }
        for (int i = 0; view.getVisibility() == View.VISIBLE && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out.toString();
    }
}
