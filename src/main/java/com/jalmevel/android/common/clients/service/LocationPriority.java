/*
 * Translates the app's integer location priority codes into the Google Play services
 * LocationRequest constants, from the most precise fix down to one that only reuses locations
 * other apps request.
 */
package com.jalmevel.android.common.clients.service;

import com.google.android.gms.location.LocationRequest;

/**
 * The app's location priority codes: 1 tracks precisely (the route), 2 balances accuracy and
 * battery (the venue list and map), 3 and 4 save power.
 */
final class LocationPriority {
    private LocationPriority() {
    }

    /**
     * Returns the {@link LocationRequest} priority of a code.
     *
     * @throws IllegalArgumentException for a code other than 1 to 4
     */
    static int toRequestPriority(final int code) {
        // For example, code 2 gives PRIORITY_BALANCED_POWER_ACCURACY, while 0 or 5 throw.
        switch (code) {
            case 1:
                return LocationRequest.PRIORITY_HIGH_ACCURACY;
            case 2:
                return LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY;
            case 3:
                return LocationRequest.PRIORITY_LOW_POWER;
            case 4:
                return LocationRequest.PRIORITY_NO_POWER;
            default:
                throw new IllegalArgumentException("Unknown location priority: " + code);
        }
    }
}
