/*
 * Holds a latitude and a longitude as doubles, and writes both to a parcel with hand-built field
 * headers instead of the writer's helper methods.
 */
package barcode.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import parcelable.ParcelableBase;
import writer.ParcelWriter;

public final class GeoPoint extends ParcelableBase {
    @RecentlyNonNull
    public static final Parcelable.Creator CREATOR = new GeoPointCreator();
    public double latitude;
    public double longitude;

    public GeoPoint() {
    }

    @Override // ParcelableBase
    public final void writeToParcel(@RecentlyNonNull Parcel parcel, int i) {
        int header = ParcelWriter.beginHeader(parcel);
        double latitude = this.latitude;
        // field header: size 8 in the upper half, field id 2 in the lower half
        parcel.writeInt(524290);
        parcel.writeDouble(latitude);
        double longitude = this.longitude;
        // Same size 8 as the latitude header, but with field id 3 in the lower half, so the value
        // is 524290 plus one.
        parcel.writeInt(524291);
        parcel.writeDouble(longitude);
        ParcelWriter.finishHeader(header, parcel);
    }

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
