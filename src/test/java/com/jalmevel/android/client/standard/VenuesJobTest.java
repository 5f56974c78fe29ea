/*
 * Drives the venue grid through Robolectric against the backend that AppLauncher.startBackend
 * starts, and each test closes that backend through try-with-resources. Every test reaches the
 * grid through openVenues, starting either from a guest's navigation screen (guestNavigation) or
 * from the signed-in one that VenueJobTest.signInAndStart returns. It then reads the names the
 * grid shows through rows. Each step that posts work, such as a click, an editor action or a touch
 * gesture, is followed by AppLauncher.settle before anything is read, so the asserts see the
 * finished state.
 */
package com.jalmevel.android.client.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmevel.android.client.standard.view.activity.NavigationActivity;
import com.jalmevel.android.client.standard.view.activity.VenuesActivity;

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
 * The venues job: from the navigation screen's Venues button to the venue grid, which its presenter
 * fills from the nearby-venues request of the backend stand-in (a guest, with no location yet, or the
 * signed-in customer); the Search button opens the search field, and pulling the grid down reloads it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VenuesJobTest {

    @Test
    public void listsTheVenuesTheServerGivesAGuest() throws Exception {
        try (AutoCloseable server = AppLauncher.startBackend()) {
            VenuesActivity venues = openVenues(guestNavigation());

            // With no location fix, the expected order is alphabetical by name.
            // VenuesNearbyJobTest expects the same five venues ordered by distance once a fix
            // arrives.
            assertEquals(Arrays.asList("Corner Café Centre", "Corner Café Station", "Green Market Square",
                    "Paper & Ink Old Town", "Paper & Ink Riverside"), rows(venues));
        }
    }

    @Test
    public void searchingByKeywordListsOnlyTheVenuesThatMatchAndClosingShowsAllAgain() throws Exception {
        try (AutoCloseable server = AppLauncher.startBackend()) {
            VenuesActivity venues = openVenues(guestNavigation());
            // Clicking the view with id retry_button is what shows search_input in this test. The
            // final asserts show that the same button comes back once the search field closes.
            venues.findViewById(R.id.retry_button).performClick();
            AppLauncher.settle();
            EditText search = venues.findViewById(R.id.search_input);
            assertTrue(search.isShown());
            search(search, "ink");
            assertEquals(Arrays.asList("Paper & Ink Old Town", "Paper & Ink Riverside"), rows(venues));

            // A keyword that matches no venue hides the grid and shows the empty message, rather
            // than showing an empty list.
            search(search, "zzz");
            assertTrue(venues.findViewById(R.id.empty_message_view).isShown());
            assertFalse(venues.findViewById(R.id.recycler_view).isShown());

            // The first tap clears the query and lists all five venues again while the field stays
            // open. The second tap, on an already empty field, closes the search and brings back
            // retry_button.
            tapClearButton(search);
            assertEquals(5, rows(venues).size());
            tapClearButton(search);
            assertFalse(search.isShown());
            assertTrue(venues.findViewById(R.id.retry_button).isShown());
        }
    }

    @Test
    public void pullingTheListDownReloadsIt() throws Exception {
        try (AutoCloseable server = AppLauncher.startBackend()) {
            VenuesActivity venues = openVenues(guestNavigation());
            View swipe = venues.findViewById(R.id.swipe_refresh_layout);
            // All events share one down time, and each event time grows with y. The finger goes
            // down at y 100, moves in six steps (150, 300 and so on up to 900) and lifts at 900 at
            // time+1000, so the pull is 800 px.
            long time = SystemClock.uptimeMillis();
            swipe.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 100, 0));
            for (int y = 150; y <= 900; y += 150) {
                swipe.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, 100, y, 0));
            }
            swipe.dispatchTouchEvent(MotionEvent.obtain(time, time + 1000, MotionEvent.ACTION_UP, 100, 900, 0));
            // The spinner the pull shows; once it has moved into place, the list reloads.
            AppLauncher.endAnimation(((ViewGroup) swipe).getChildAt(1));
            AppLauncher.settle();

            // Five rows, not ten, shows that the reload replaced the list instead of adding to it.
            assertEquals(5, rows(venues).size());
        }
    }

    @Test
    public void aSignedInSearchReplacesTheList() throws Exception {
        try (AutoCloseable server = AppLauncher.startBackend()) {
            VenuesActivity venues = openVenues(VenueJobTest.signInAndStart());
            assertEquals(5, rows(venues).size());
            venues.findViewById(R.id.retry_button).performClick();
            // The signed-in search goes through the same field as the guest's and expects the same
            // two matches.
            search(venues.findViewById(R.id.search_input), "ink");

            assertEquals(Arrays.asList("Paper & Ink Old Town", "Paper & Ink Riverside"), rows(venues));
        }
    }

    /**
     * Launches the app with no extra setup and keeps the last NavigationActivity among the screens
     * the launch returns. If none of them is a NavigationActivity, it returns null.
     */
    static Activity guestNavigation() throws Exception {
        Activity navigation = null;
        for (Activity screen : AppLauncher.launch(activity -> { })) {
            navigation = screen instanceof NavigationActivity ? screen : navigation;
        }
        return navigation;
    }

    /** Types the keyword and presses the keyboard's search key. */
    private static void search(EditText field, String keyword) throws InterruptedException {
        field.setText(keyword);
        // onEditorAction with IME_ACTION_SEARCH runs the field's editor-action listener as the
        // keyboard's search key would, so no soft keyboard is needed.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppLauncher.settle();
    }

    /** A finger's tap on the clear button drawn at the right end of the search field. */
    private static void tapClearButton(EditText field) throws InterruptedException {
        long time = SystemClock.uptimeMillis();
        // The tap lands 5 px left of where the right padding begins, inside the clear button's
        // area. For example, getRight 340 with paddingRight 48 gives x 287. y 10 is near the top
        // of the field.
        float x = field.getRight() - field.getPaddingRight() - 5;
        field.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 10, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, 10, 0));
        AppLauncher.settle();
    }

    /** Opens the venue grid with the Venues button of the navigation screen. */
    private static VenuesActivity openVenues(Activity navigation) throws Exception {
        navigation.findViewById(R.id.activity_navigation_venues_button).performClick();
        // The click only records the started intent in Robolectric, so the activity is built here
        // from that intent and gets whatever extras the navigation screen put in it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Services are bound before the activity is built. VenuesNearbyJobTest builds the same
        // activity without this call.
        AppLauncher.bindServices(RuntimeEnvironment.getApplication());
        // setup drives the activity through create, start and resume and makes it visible. Its
        // views are then laid out, so isShown can return true.
        VenuesActivity venues = Robolectric.buildActivity(VenuesActivity.class, intent).setup().get();
        AppLauncher.settle();
        return venues;
    }

    /** The venue names the grid shows, row by row, scrolling each row into view. */
    private static List<String> rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        List<String> names = new ArrayList<>();
        // Each row is scrolled to first because RecyclerView only binds holders for rows on
        // screen. findViewHolderForAdapterPosition returns null for a row that is not bound.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            // Idling the main looper runs the scroll's layout pass, so the row at i is bound
            // before it is looked up.
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            names.add(((TextView) row.itemView.findViewById(R.id.placeName)).getText().toString());
        }
        return names;
    }
}
