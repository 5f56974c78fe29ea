/*
 * Drives the map flow: launch, deliver a location fix through FusedLocation, click the navigation
 * screen's map button, build MapActivity from the started intent, and inspect the map through
 * Maps.ShadowGoogleMap. Markers are read in the order they were added, with the user's marker
 * first, so the index used for the venue depends on that order. settle follows each step that
 * sends a request or posts work, so the markers and the position text are in place before they are
 * read.
 */
package com.jalmevel.android.client.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.widget.RadioButton;
import android.widget.TextView;

import app.loyalty.BusinessVenue;

import com.google.android.gms.maps.model.Marker;
import com.jalmevel.android.client.standard.view.activity.MapActivity;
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

import playservices.FusedLocation;
import playservices.Maps;

/**
 * The venues-on-a-map job: once the device has a location fix, the navigation screen's map button
 * opens the venue map around it, with the user's marker and the clusters and venues that the backend
 * stand-in gives for the camera's bounds; a venue marker's info window opens that venue. "Set location
 * on map" hides the fix's coordinates and "Automatic location" shows them again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MapJobTest {

    @Test
    public void showsTheVenuesAroundTheFixAndOpensOneFromItsInfoWindow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (AutoCloseable server = AppLauncher.startBackend()) {
            Activity navigation = null;
            // launch may return several screens. The loop keeps the last NavigationActivity, and
            // navigation stays null, which throws NullPointerException at the map-button click, if
            // none was opened.
            for (Activity screen : AppLauncher.launch(activity -> { })) {
                navigation = screen instanceof NavigationActivity ? screen : navigation;
            }
            Location fix = new Location("gps");
            fix.setLatitude(48.208);
            fix.setLongitude(16.373);
            fix.setAccuracy(12);
            fix.setTime(System.currentTimeMillis());
            FusedLocation.deliver(fix);
            // settle lets the app take in the delivered fix before the map button is clicked, so
            // the map opens around it.
            AppLauncher.settle();
            navigation.findViewById(R.id.activity_navigation_map_button).performClick();
            MapActivity screen = Robolectric.buildActivity(MapActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            AppLauncher.settle();

            // The map fragment is looked up through the framework FragmentManager, not the support
            // one, so map_fragment has to be a framework fragment for this to find it.
            Maps.ShadowGoogleMap map = Maps.mapIn(screen.getFragmentManager().findFragmentById(R.id.map_fragment));
            List<String> titles = new ArrayList<>();
            for (Marker marker : map.getMarkers()) {
                titles.add(marker.getTitle());
            }
            assertEquals(Arrays.asList(screen.getString(R.string.my_location), "Corner Café", "Paper & Ink", "Green Market Square"), titles);
            TextView position = screen.findViewById(R.id.map_position_text);
            // The coordinates come from the delivered fix, 48.208 and 16.373, shown in the fixed
            // format of this text.
            assertEquals("Lat 48.208, Lng 16.373", position.getText().toString());
            assertTrue(((RadioButton) screen.findViewById(R.id.map_list_radio)).isChecked());

            // Index 3 is Green Market Square in the marker order asserted above.
            Marker market = map.getMarkers().get(3);
            // The marker is tapped and settled first, so its info window is shown before that
            // window is tapped.
            map.tapMarker(market);
            AppLauncher.settle();
            map.tapInfoWindow(market);
            Intent opened = shadowOf(app).getNextStartedActivity();
            // The tap may also start intents with no component. The loop skips those until the
            // venue's explicit intent comes, and throws NullPointerException if none does.
            while (opened.getComponent() == null) {
                opened = shadowOf(app).getNextStartedActivity();
            }
            assertEquals(VenueActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals("Green Market Square", ((BusinessVenue) opened.getParcelableExtra("Venue")).getVenue().getName());

            // map_toggle_map and map_list_radio switch the position text off and on again, and
            // isShown checks its visibility through the parents.
            screen.findViewById(R.id.map_toggle_map).performClick();
            assertFalse(position.isShown());
            screen.findViewById(R.id.map_list_radio).performClick();
            assertTrue(position.isShown());
        }
    }
}
