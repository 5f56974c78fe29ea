package app.rewards.model;

/**
 * A labelled coordinate; the no-argument constructor leaves label null and both coordinates at
 * 0.0.
 */
public final class LocationInfo {
    private VenueLabel label;
    private double latitude;
    private double longitude;

    public LocationInfo() {
    }

    public final VenueLabel getLabel() {
        return this.label;
    }

    public final double getLatitude() {
        return this.latitude;
    }

    public final double getLongitude() {
        return this.longitude;
    }

    /**
     * The business of a cashback entry; the same as getLabel.
     */
    public final VenueLabel getMerchant() {
        return this.label;
    }

    /**
     * The cashback total of the entry; the same as getLatitude.
     */
    public final double getTotal() {
        return this.latitude;
    }

    /**
     * The transaction amount of the entry; the same as getLongitude.
     */
    public final double getBalance() {
        return this.longitude;
    }

    public LocationInfo(VenueLabel label, double latitude, double longitude) {
        this.label = label;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
