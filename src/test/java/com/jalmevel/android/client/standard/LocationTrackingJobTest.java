/*
 * Runs My Route's tracking job directly and reads back what it stored for the signed-in customer.
 * After the My Route switch is clicked twice, a first run is given two fixes a minute apart, eight
 * days old, and keeps only the first one. A second run given a current fix leaves only that fix,
 * because the old one is now past retention. All times come from one captured now, so the asserts
 * can compare exact values.
 */
package com.jalmevel.android.client.standard;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.location.Location;

import app.config.SessionFactory;
import app.store.DisplayConfig;

import com.jalmevel.android.client.standard.service.LocationUpdateJobService;
import com.jalmevel.android.client.standard.view.activity.MyRouteActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import playservices.FusedLocation;

/**
 * The background tracking job of My Route. Scheduled by the My Route switch (once the customer has
 * signed in and allowed the location), each run asks the device for one fix and stores it for the
 * customer, and drops the customer's stored fixes older than myRoutePreservationInDays (7 in the
 * shipped settings).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LocationTrackingJobTest {
    /**
     * This is the number of milliseconds in a day. The long literal makes each multiplication by
     * it long, so multiples such as 8 * DAY cannot overflow int.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @Test
    public void storesTheFixItGetsAndDropsTheOnesOlderThanAWeek() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (AutoCloseable server = AppLauncher.startBackend()) {
            MyRouteActivity route = MyRouteJobTest.openMyRoute(app);
            route.findViewById(R.id.route_switch).performClick();
            route.findViewById(R.id.route_switch).performClick();

            long now = System.currentTimeMillis();
            AppLauncher.runJob(app, LocationUpdateJobService.class);
            // Eight days back is older than a seven-day retention, which lets the second run drop
            // this fix.
            FusedLocation.deliver(MyRouteJobTest.fix(48.2079, 16.3718, now - 8 * DAY));
            AppLauncher.settle();
            // A second fix delivered to the same run is not stored: the assert below finds only
            // the first time, since each run takes one fix.
            FusedLocation.deliver(MyRouteJobTest.fix(48.2081, 16.3724, now - 8 * DAY + 60000));
            AppLauncher.settle();
            assertEquals(Arrays.asList(now - 8 * DAY), storedTimes(app));

            AppLauncher.runJob(app, LocationUpdateJobService.class);
            FusedLocation.deliver(MyRouteJobTest.fix(48.2083, 16.3726, now));
            AppLauncher.settle();
            // now - 8 * DAY is gone and only now remains, so the second run both stored its fix
            // and dropped the old one.
            assertEquals(Arrays.asList(now), storedTimes(app));
        }
    }

    /** The times of the customer's stored fixes, oldest first. */
    private static List<Long> storedTimes(Application app) {
        List<Long> times = new ArrayList<>();
        // The repository is keyed by the current session's id. Each stored item is cast to
        // Location, so a different type there throws ClassCastException.
        for (Object stored : DisplayConfig.getRouteRepository().getLocations(SessionFactory.createSession(app).getId())) {
            times.add(((Location) stored).getTime());
        }
        return times;
    }
}
