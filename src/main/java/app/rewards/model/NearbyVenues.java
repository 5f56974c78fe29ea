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

    /**
     * The entries of the summary; the same as getVenues.
     */
    public final List getItems() {
        return this.venues;
    }

    public final double getLatitude() {
        return this.latitude;
    }

    public final double getLongitude() {
        return this.longitude;
    }

    /**
     * The cashback total over all entries; the same as getLatitude.
     */
    public final double getTotal() {
        return this.latitude;
    }

    /**
     * The transaction amount over all entries; the same as getLongitude.
     */
    public final double getBalance() {
        return this.longitude;
    }

    public NearbyVenues(ArrayList venues, double latitude, double longitude) {
        this.venues = venues;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
