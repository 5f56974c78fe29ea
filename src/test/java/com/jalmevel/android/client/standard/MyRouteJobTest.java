/*
 * Exercises the route-tracking screen against the backend from AppLauncher.startBackend, with the
 * location and map helpers from the playservices package. openMyRoute signs in, starts the app,
 * builds the activity with Robolectric and reports the location permission as granted.
 * trackingScheduled reads the JobScheduler's pending jobs, and fix builds the locations handed to
 * the job. Each test keeps the same order: open the screen, run LocationUpdateJobService, deliver
 * a fix, settle, then open the screen again so it shows what the job stored.
 */
package com.jalmevel.android.client.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.Spinner;

import androidx.appcompat.widget.SwitchCompat;

import app.loyalty.BusinessVenue;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.jalmevel.android.client.standard.service.LocationUpdateJobService;
import com.jalmevel.android.client.standard.view.activity.MyRouteActivity;
import com.jalmevel.android.client.standard.view.activity.VenueActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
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
 * The My Route job. The signed-in customer opens My Route with the intent of the home menu's entry
 * (MenuPresenter.openMyRoute; no view of the shipped navigation calls it), allows the location, sees
 * tracking shown on and scheduled, and turns it off and on, which cancels and schedules the tracking
 * job. The job runs twice as the system runs it and gets one fix from the device each time,
 * yesterday's and today's. Opened again, My Route lists both days, draws the route, sends it (#30)
 * and marks the venue with a hot deal near it; tapping that marker opens the venue at its hot deals.
 * Choosing today and then all days in the day list shows each venue once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyRouteJobTest {
    /**
     * Milliseconds in a day: 24 × 60 × 60 × 1000 = 86,400,000. The L on the last factor makes that
     * multiplication long.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @Test
    public void tracksTheRouteByDayAndMarksTheVenuesAlongIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (AutoCloseable server = AppLauncher.startBackend()) {
            MyRouteActivity route = openMyRoute(app);
            SwitchCompat tracking = route.findViewById(R.id.route_switch);
            // Both hold straight after openMyRoute and before any tap, so granting the permission
            // alone has to leave tracking on and the job pending.
            assertTrue(tracking.isShown() && tracking.isChecked());
            assertTrue(trackingScheduled(app));
            // Each click flips the switch. The first click must remove LocationUpdateJobService
            // from the pending jobs, and the second must add it back.
            route.findViewById(R.id.route_switch).performClick();
            assertFalse(trackingScheduled(app));
            route.findViewById(R.id.route_switch).performClick();
            assertTrue(trackingScheduled(app));

            // now is read once, so both fixes and the expected day labels below use the same
            // instant. The first fix lies one DAY earlier, which puts it on the day before.
            long now = System.currentTimeMillis();
            // Each run is started, given one fix, and settled before the next run starts, so each
            // of the two runs gets its own fix.
            AppLauncher.runJob(app, LocationUpdateJobService.class);
            FusedLocation.deliver(fix(48.2075, 16.370, now - DAY));
            AppLauncher.settle();
            AppLauncher.runJob(app, LocationUpdateJobService.class);
            FusedLocation.deliver(fix(48.2105, 16.376, now));
            AppLauncher.settle();

            // A fresh screen is opened so that it reads back what the two job runs stored.
            MyRouteActivity again = openMyRoute(app);
            Spinner days = again.findViewById(R.id.transportList);
            assertTrue(days.isShown());
            List<Object> labels = new ArrayList<>();
            for (int i = 0; i < days.getCount(); i++) {
                labels.add(days.getItemAtPosition(i));
            }
            java.text.DateFormat date = DateFormat.getDateFormat(app);
            // The spinner must list the all-days entry first and then the days newest first, each
            // in the device's short date format. With fixes today and yesterday, that gives three
            // labels.
            assertEquals(Arrays.asList(app.getString(R.string.all), date.format(new Date(now)), date.format(new Date(now - DAY))), labels);
            Maps.ShadowGoogleMap map = Maps.mapIn(again.getFragmentManager().findFragmentById(R.id.map));
            assertEquals(1, map.getPolylines().size());
            Marker cafe = null;
            // The loop keeps the last marker titled Corner Café Centre. If none matches, cafe
            // stays null and the bounds check below throws.
            for (Marker marker : map.getMarkers()) {
                cafe = "Corner Café Centre".equals(marker.getTitle()) ? marker : cafe;
            }
            assertTrue(map.visibleBounds().contains(cafe.getPosition()));
            map.tapMarker(cafe);
            // Tapping the marker may start intents that have no component before the venue's
            // intent. The loop skips those until one names a class. If none does,
            // getNextStartedActivity returns null and the loop throws.
            Intent opened = shadowOf(app).getNextStartedActivity();
            while (opened.getComponent() == null) {
                opened = shadowOf(app).getNextStartedActivity();
            }
            assertEquals(VenueActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals("Corner Café Centre", ((BusinessVenue) opened.getParcelableExtra("Venue")).getVenue().getName());
            assertTrue(opened.getBooleanExtra("OpenHotDeals", false));

            // Today, then all days again while today's venues are still loading.
            days.setSelection(1);
            // Settling only after both selections means the markers are read once both loads have
            // ended.
            days.setSelection(0);
            AppLauncher.settle();
            List<String> titles = new ArrayList<>();
            for (Marker marker : map.getMarkers()) {
                titles.add(marker.getTitle());
            }
            assertTrue(titles.contains("Corner Café Centre"));
            // A title counted twice makes the set smaller than the list, so this catches a venue
            // marked more than once.
            assertEquals(new HashSet<>(titles).size(), titles.size());
        }
    }

    @Test
    public void theMapStaysWhereTheCustomerMovesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (AutoCloseable server = AppLauncher.startBackend()) {
            openMyRoute(app);
            AppLauncher.runJob(app, LocationUpdateJobService.class);
            FusedLocation.deliver(fix(48.2105, 16.376, System.currentTimeMillis()));
            AppLauncher.settle();

            // The second openMyRoute call builds a new screen that has the fix the job stored.
            MapFragment fragment = (MapFragment) openMyRoute(app).getFragmentManager().findFragmentById(R.id.map);
            LatLng here = new LatLng(48.2105, 16.376);
            LatLng away = new LatLng(47.07, 15.44);
            // The customer drags the map to another town; once the camera is idle it stays there.
            fragment.getMapAsync(map -> map.moveCamera(CameraUpdateFactory.newLatLng(away)));
            AppLauncher.settle();
            // Both checks are needed: the moved-to point must be inside the visible bounds and the
            // fix's point outside them. A camera that jumps back to the customer's position fails
            // the second check.
            assertTrue(Maps.mapIn(fragment).visibleBounds().contains(away));
            assertFalse(Maps.mapIn(fragment).visibleBounds().contains(here));
        }
    }

    /**
     * Signs the seed customer in, starts the app and opens My Route with the intent
     * MenuPresenter.openMyRoute starts (HomeFragment.openActivity); the customer grants location.
     */
    static MyRouteActivity openMyRoute(Application app) throws Exception {
        // The customer is signed in through the login screen before the app is launched, so the
        // launch starts with a session. The launch callback does nothing.
        LoginJobTest.submit(app, "anna@example.com", "secret1");
        AppLauncher.launch(activity -> { });
        Intent intent = new Intent(app, MyRouteActivity.class).putExtras(new Bundle()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // setup drives the activity through create, start and resume, and the result is taken
        // right after, before any permission is granted.
        MyRouteActivity route = Robolectric.buildActivity(MyRouteActivity.class, intent).setup().get();
        AppLauncher.settle();
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // The permissions are granted in the shadow application first, so later permission checks
        // pass too. The grant is then reported by calling onRequestPermissionsResult directly.
        shadowOf(app).grantPermissions(location);
        route.onRequestPermissionsResult(554, location, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        return route;
    }

    static boolean trackingScheduled(Context context) {
        // Matches on the service class name across all pending jobs, so it does not depend on the
        // job id the app chose. An empty list gives false.
        for (JobInfo job : ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs()) {
            if (job.getService().getClassName().equals(LocationUpdateJobService.class.getName())) {
                return true;
            }
        }
        return false;
    }

    static Location fix(double latitude, double longitude, long time) {
        Location fix = new Location("gps");
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(10);
        // The time is what places the fix under today or yesterday in the day list, as the first
        // test checks.
        fix.setTime(time);
        return fix;
    }
}
