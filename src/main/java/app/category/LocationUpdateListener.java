/*
 * Listener that startUpdates registers with the location providers. It forwards each fix to
 * LocationTracker.handleLocation, which can stop updates after a GPS fix, and it ignores provider
 * status, enable and disable events.
 */
package app.category;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class LocationUpdateListener implements LocationListener {

    final LocationTracker owner;

    LocationUpdateListener(final LocationTracker owner) {
        this.owner = owner;
    }

    @Override
    public void onLocationChanged(final Location location) {
        location.getProvider();
        location.getAccuracy();
        LocationTracker.handleLocation(owner, location);
    }

    @Override
    public void onStatusChanged(final String provider,
                                final int status, final Bundle extras) {}

    @Override
    public void onProviderEnabled(final String provider) {}

    @Override
    public void onProviderDisabled(final String provider) {}
}
