/*
 * Hands fused location results back to LocationUpdateJobService: each location in a delivered
 * batch is passed, in list order, to the service's onLocationChanged, where it may be stored.
 */
package com.jalmevel.android.client.standard.service;

import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import java.util.Iterator;
import java.util.List;

final class LocationResultCallback extends LocationCallback {
    final LocationUpdateJobService service;

    LocationResultCallback(LocationUpdateJobService service) {
        this.service = service;
    }

    @Override
    public final void onLocationResult(LocationResult locationResult) {
        // An empty result list stores nothing.
        List locations = locationResult.getLocations();
        Iterator iterator = locations.iterator();

        while (iterator.hasNext()) {
            Location location = (Location) iterator.next();

            service.onLocationChanged(location);
        }
    }
}
