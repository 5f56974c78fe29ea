/*
 * Checks that a location fix on an open venue grid reorders the list by distance. The test opens
 * the grid as a guest, hands a fix to FusedLocation and reads each row as its name followed by the
 * text of its placeAddress view, which carries the distance once a position is known.
 */
package com.jalmevel.android.client.standard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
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

import playservices.FusedLocation;

/**
 * The venues job with a location: when the device's first fix arrives on the venue grid, the grid asks
 * the backend stand-in again with the position and lists the venues nearest first, each with its
 * distance.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VenuesNearbyJobTest {

    @Test
    public void aFixListsTheVenuesNearestFirstWithTheirDistances() throws Exception {
        try (AutoCloseable server = AppLauncher.startBackend()) {
            Activity navigation = null;
            for (Activity screen : AppLauncher.launch(activity -> { })) {
                navigation = screen instanceof NavigationActivity ? screen : navigation;
            }
            navigation.findViewById(R.id.activity_navigation_venues_button).performClick();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The activity is built from the intent that the Venues button started, the same way
            // VenuesJobTest.openVenues builds it, but without binding services first.
            VenuesActivity venues = Robolectric.buildActivity(VenuesActivity.class, intent).setup().get();
            AppLauncher.settle();
            // The fix has provider gps, 12 m accuracy and the current time. Its coordinates are
            // the point the distances are measured from; Green Market Square, for example, is
            // expected at 0.09 km.
            Location fix = new Location("gps");
            fix.setLatitude(48.1995);
            fix.setLongitude(16.362);
            fix.setAccuracy(12);
            fix.setTime(System.currentTimeMillis());
            // The fix is delivered only after setup and settle, so the grid has already listed the
            // venues once without a position before the fix arrives.
            FusedLocation.deliver(fix);
            AppLauncher.settle();

            // Distances rise from 0.09 to 2.70 km, each with two decimals and a km unit.
            assertEquals(Arrays.asList("Green Market Square 0.09 km", "Corner Café Centre 1.25 km", "Paper & Ink Old Town 1.35 km",
                    "Corner Café Station 1.93 km", "Paper & Ink Riverside 2.70 km"), rows(venues));
        }
    }

    /** Each row's venue name and distance, scrolling each row into view. */
    private static List<String> rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            // The name and the distance text are joined by a single space, which is the form each
            // expected string takes.
            rows.add(((TextView) row.itemView.findViewById(R.id.placeName)).getText() + " "
                    + ((TextView) row.itemView.findViewById(R.id.placeAddress)).getText());
        }
        return rows;
    }
}
