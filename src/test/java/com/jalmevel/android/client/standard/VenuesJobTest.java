package com.jalmevel.android.client.standard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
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
 * fills from the nearby-venues request of the backend stand-in (a guest, with no location yet).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VenuesJobTest {

    @Test
    public void listsTheVenuesTheServerGivesAGuest() throws Exception {
        try (AutoCloseable server = AppLauncher.startBackend()) {
            VenuesActivity venues = openVenues();

            assertEquals(Arrays.asList("Corner Café Centre", "Corner Café Station", "Green Market Square",
                    "Paper & Ink Old Town", "Paper & Ink Riverside"), rows(venues));
        }
    }

    @Test
    public void searchingByKeywordListsOnlyTheVenuesThatMatch() throws Exception {
        try (AutoCloseable server = AppLauncher.startBackend()) {
            VenuesActivity venues = openVenues();
            EditText search = venues.findViewById(R.id.search_input);
            search.setText("ink");
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            AppLauncher.settle();

            assertEquals(Arrays.asList("Paper & Ink Old Town", "Paper & Ink Riverside"), rows(venues));
        }
    }

    /** Starts the app, then opens the venue grid with the Venues button of the navigation screen. */
    private static VenuesActivity openVenues() throws Exception {
        Activity navigation = null;
        for (Activity screen : AppLauncher.launch(activity -> { })) {
            navigation = screen instanceof NavigationActivity ? screen : navigation;
        }
        navigation.findViewById(R.id.activity_navigation_venues_button).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AppLauncher.bindServices(RuntimeEnvironment.getApplication());
        VenuesActivity venues = Robolectric.buildActivity(VenuesActivity.class, intent).setup().get();
        AppLauncher.settle();
        return venues;
    }

    /** The venue names the grid shows, row by row, scrolling each row into view. */
    private static List<String> rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            names.add(((TextView) row.itemView.findViewById(R.id.placeName)).getText().toString());
        }
        return names;
    }
}
