/*
 * Stores a place as fixed values, set once either by the six-argument constructor or from a
 * Parcel. The radius and coordinates are exposed through getters.
 */
package app.loyalty;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable location with id, merchant id, coordinates, a radius and an address.
 */
public final class Location implements Parcelable {
    public static final Parcelable.Creator CREATOR = new LocationCreator();

    /**
     * id, merchantId and address have no getters here; they only travel through the Parcel.
     */
    private long id;

    private long merchantId;

    private double latitude;

    private double longitude;

    private double radius;

    private String address;

    /**
     * The parameter order puts address before the coordinates, unlike the field order, so callers
     * must keep them straight.
     */
    public Location(long id, long merchantId, String address, double latitude, double longitude, double radius) {
        // For example, new Location(1, 2, "x", 48.1, 17.1, 50.0) gives latitude 48.1, longitude
        // 17.1 and radius 50.0.
        this.id = id;
        this.merchantId = merchantId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.address = address;
    }

    public final double getRadius() {
        return this.radius;
    }

    public final double getLatitude() {
        return this.latitude;
    }

    public final double getLongitude() {
        return this.longitude;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Fields are written in this order, and the Parcel constructor must read them in the same
        // order.
        dest.writeLong(this.id);
        dest.writeLong(this.merchantId);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.radius);
        dest.writeString(this.address);
    }

    /**
     * Reads each value in the order writeToParcel wrote it. Swapping latitude and longitude here
     * would still read doubles, but it would put the point somewhere else.
     */
    protected Location(Parcel in) {
        this.id = in.readLong();
        this.merchantId = in.readLong();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.radius = in.readDouble();
        this.address = in.readString();
    }
}
