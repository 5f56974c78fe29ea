/*
 * Collects device location fixes and keeps the best one in the location profile. startUpdates
 * registers a LocationUpdateListener with the network and GPS providers and schedules
 * StopLocationUpdatesTask. Each fix passes through handleLocation and updateLocation, which accept
 * it only when isBetterLocation prefers it. One shared instance lives in SingletonHolder, so
 * getInstance must set appContext before that instance is first built.
 */
package app.category;

import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.jalmevel.android.common.clients.exception.NoLocationProviderEnabledException;

import java.util.Objects;

import app.config.LocationProfile;
import app.config.ProfileFactory;
import app.push.PushApplication;
import app.util.CollectionUtils;
import broadcast.Broadcaster;
import geo.LocationChangeListener;

public final class LocationTracker implements LocationListener, LocationChangeListener {

    /**
     * Intent action broadcast on each accepted fix, namespaced by PushApplication's class name.
     */
    public static final String LOCATION_UPDATED_ACTION =
            PushApplication.class.getName() + ".LOCATION_UPDATED";
    private static final String TAG = LocationTracker.class.getSimpleName();

    /**
     * This object, not the tracker itself, is what startUpdates registers and removeUpdates
     * removes.
     */
    private LocationListener listener = new LocationUpdateListener(this);

    private LocationManager locationManager;
    private LocationProfile settings;

    /**
     * Replaced on every getInstance call; the constructor and the broadcast in updateLocation read
     * it.
     */
    private static Context appContext;

    public static LocationTracker getInstance(final Context context) {
        appContext = context;
        return SingletonHolder.INSTANCE;
    }

    /**
     * Runs once, when SingletonHolder is first used. An exception is only printed, which leaves
     * locationManager or settings null for later calls.
     */
    LocationTracker() {
        try {
            this.locationManager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
            this.settings = new ProfileFactory(appContext).createProfile();
        }
        catch (Exception ex) {
           ex.printStackTrace();
        }
    }

    /**
     * Entry point for LocationUpdateListener. An accepted GPS fix stops the network provider too,
     * because both providers were registered with the same listener.
     */
    static void handleLocation(final LocationTracker tracker, final Location location) {
        if (tracker.isBetterLocation(location)) {
            tracker.updateLocation(location);
            // Stop listening once a GPS fix has been accepted.
            if (LocationManager.GPS_PROVIDER.equals(location.getProvider())) {
                try {
                    tracker.locationManager.removeUpdates(tracker.listener);
                }
                catch (SecurityException ex) {
                    Log.e(TAG, "Location permission not granted.");
                }
            }
        }
    }

    static void stopUpdates(final LocationTracker tracker) {
        try {
            tracker.locationManager.removeUpdates(tracker.listener);
        }
        catch (SecurityException ex) {
            Log.e(TAG, "Location permission not granted.");
        }
    }

    /**
     * Returns the last known fix of the best enabled provider under default criteria, or null when
     * there is no provider or permission is missing.
     */
    public synchronized Location getLastLocation() {
        final Criteria criteria = new Criteria();
        final String provider = locationManager.getBestProvider(criteria, true);
        if (!CollectionUtils.isEmpty(provider)) {
            try {
                return locationManager.getLastKnownLocation(provider);
            }
            catch (SecurityException ex) {
                Log.e(TAG, "Location permission not granted.");
            }
        }
        return null;
    }

    /**
     * Registers the shared listener with each enabled provider, with zero minimum time and
     * distance so every fix is delivered. It must run on a thread with a Looper, because new
     * Handler() binds to the calling thread's looper.
     */
    public void startUpdates() throws NoLocationProviderEnabledException {
        final boolean isNetworkProviderEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        final boolean isGPSProviderEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if ((!(isNetworkProviderEnabled)) && (!(isGPSProviderEnabled))) {
            throw new NoLocationProviderEnabledException();
        }
        if (isNetworkProviderEnabled) {
            try {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0.0f, listener);
            }
            catch (SecurityException ex) {
                Log.e(TAG, "Location permission not granted.");
            }
        }
        if (isGPSProviderEnabled) {
            try {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0.0f, listener);
            }
            catch (SecurityException ex) {
                Log.e(TAG, "Location permission not granted.");
            }
        }
        // Stop listening after three minutes.
        new Handler().postDelayed(new StopLocationUpdatesTask(this), 180000L);
    }

    /**
     * Direct callback path; unlike handleLocation, it never stops updates.
     */
    @Override
    public void onLocationChanged(final Location location) {
        Objects.toString(location);
        updateLocation(location);
    }

    /**
     * The broadcast is sent even when the profile is synced; in that case only the stored location
     * stays unchanged.
     */
    public synchronized void updateLocation(final Location location) {
        if (isBetterLocation(location)) {
            final Intent intent = new Intent(LOCATION_UPDATED_ACTION);
            Broadcaster.getInstance(appContext).sendBroadcast(intent);
            if (!settings.isSynced()) {
                settings.setLocation(location);
            }
        }
    }

    @Override
    public void onProviderDisabled(final String provider) {}

    @Override
    public void onProviderEnabled(final String provider) {}

    @Override
    public void onStatusChanged(final String provider, final int status, final Bundle extras) {}

    /**
     * Order matters. A fix within 10 m of the stored one is always rejected. A more accurate fix,
     * with a smaller accuracy radius, is accepted before age is checked, even when it is more than
     * two minutes older.
     */
    private boolean isBetterLocation(final Location location) {
        if (location == null) {
            return false;
        }

        final Location currentLocation = settings.getLocation();
        if (currentLocation == null) {
            return true;
        }
        if (currentLocation.distanceTo(location) < 10.0) {
            return false;
        }

        // The cast truncates, so accuracies that differ by less than 1 count as neither more nor
        // less accurate.
        final int accuracyDelta = (int) (location.getAccuracy() - currentLocation.getAccuracy());
        final boolean isLessAccurate = accuracyDelta > 0;
        final boolean isMoreAccurate = accuracyDelta < 0;
        final boolean isSignificantlyLessAccurate = accuracyDelta > 200;

        if (isMoreAccurate) {
            return true;
        }

        final long timeDelta = location.getTime() - currentLocation.getTime();
        final boolean isSignificantlyNewer = timeDelta > 120000L;
        final boolean isSignificantlyOlder = timeDelta < -120000L;
        final boolean isNewer = timeDelta > 0;

        if (isSignificantlyNewer) {
            return true;
        }
        if (isSignificantlyOlder) {
            return false;
        }

        final String newLocationProvider = location.getProvider();
        final String currentLocationProvider = currentLocation.getProvider();
        final boolean isFromSameProvider =
                newLocationProvider == null ?
                currentLocationProvider == null :
                        newLocationProvider.equals(currentLocationProvider);

        if (isNewer && !isLessAccurate) {
            return true;
        }
        // Example: the stored fix has accuracy 20; a new fix arrives 60 s later with accuracy 150,
        // from the same provider, 50 m away. The delta of 130 is less accurate but not over 200,
        // so the fix is accepted; from another provider it would be rejected.
        if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
            return true;
        }
        return false;
    }
}
