/*
 * A parcelable venue entry holding an id, optional coordinates and distance, a name, a count and a
 * description. writeToParcel and the Parcel constructor must use the same field order. The three
 * Double fields go through Serializable so that a null value survives the trip. The CREATOR field
 * points at VenueSummaryCreator.
 */
package app.rewards.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class VenueSummary implements Parcelable {
    private String description;
    private Double distance;
    private Double latitude;
    private Double longitude;
    private String venueName;
    private int venueObjectsCount;
    private long businessId;

    public VenueSummary(long businessId, Double latitude, Double longitude, String venueName, Double distance, int venueObjectsCount, String description) {
        this.businessId = businessId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.venueName = venueName;
        this.distance = distance;
        this.venueObjectsCount = venueObjectsCount;
        this.description = description;
    }

    public final Double getLatitude() {
        return this.latitude;
    }

    public final Double getLongitude() {
        return this.longitude;
    }

    public final String getVenueName() {
        return this.venueName;
    }

    public final int getVenueObjectsCount() {
        return this.venueObjectsCount;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        // Log-style text that leaves out the description.
        return "businessId: " + this.businessId + ", lat: " + this.latitude + ", lng: " + this.longitude + ", venueName: " + this.venueName + ", dist: " + this.distance + ", venueObjectsCount: " + this.venueObjectsCount;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.businessId);
        // writeSerializable is used instead of writeDouble because the boxed Doubles may be null,
        // and unboxing a null for writeDouble would throw.
        parcel.writeSerializable(this.latitude);
        parcel.writeSerializable(this.longitude);
        parcel.writeString(this.venueName);
        parcel.writeSerializable(this.distance);
        parcel.writeInt(this.venueObjectsCount);
        parcel.writeString(this.description);
    }

    public static final Parcelable.Creator CREATOR = new VenueSummaryCreator();

    /**
     * Reads back in the same order as writeToParcel, businessId first and description last.
     * readSerializable returns null wherever null was written.
     */
    protected VenueSummary(Parcel parcel) {
        this.businessId = parcel.readLong();
        this.latitude = (Double) parcel.readSerializable();
        this.longitude = (Double) parcel.readSerializable();
        this.venueName = parcel.readString();
        this.distance = (Double) parcel.readSerializable();
        this.venueObjectsCount = parcel.readInt();
        this.description = parcel.readString();
    }
}
