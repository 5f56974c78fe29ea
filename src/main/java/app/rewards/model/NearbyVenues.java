package app.rewards.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Venues near a point; the no-argument constructor leaves venues null and latitude and longitude
 * at 0.0.
 */
public final class NearbyVenues {
    private List venues;
    private double latitude;
    private double longitude;

    public NearbyVenues() {
    }

    public final List getVenues() {
        return this.venues;
    }

    public final double getLatitude() {
        return this.latitude;
    }

    public final double getLongitude() {
        return this.longitude;
    }

    public NearbyVenues(ArrayList venues, double latitude, double longitude) {
        this.venues = venues;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
