/*
 * Holds five name strings and two BoundingBox objects, and writes them to a parcel as ids 2 to 8.
 * The strings go first as ids 2 to 6. The two boxes follow as nested parcelables under ids 7 and
 * 8, each inside this object's header.
 */
package barcode.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import creators.OfferClickListener;
import parcelable.ParcelableBase;
import writer.ParcelWriter;

public final class PersonName extends ParcelableBase {
    @RecentlyNonNull
    public static final Parcelable.Creator CREATOR = new OfferClickListener(1);
    @RecentlyNonNull
    public String firstName;
    @RecentlyNonNull
    public String lastName;
    @RecentlyNonNull
    public String middleName;
    @RecentlyNonNull
    public String title;
    @RecentlyNonNull
    public String suffix;
    @RecentlyNonNull
    public BoundingBox start;
    @RecentlyNonNull
    public BoundingBox end;

    public PersonName() {
    }

    @Override // ParcelableBase
    public final void writeToParcel(@RecentlyNonNull Parcel parcel, int i) {
        int header = ParcelWriter.beginHeader(parcel);
        ParcelWriter.writeString(parcel, 2, this.firstName);
        ParcelWriter.writeString(parcel, 3, this.lastName);
        ParcelWriter.writeString(parcel, 4, this.middleName);
        ParcelWriter.writeString(parcel, 5, this.title);
        ParcelWriter.writeString(parcel, 6, this.suffix);
        // The flags value i is handed on to both nested box writes, so they see the same flags as
        // this object.
        ParcelWriter.writeParcelable(parcel, 7, this.start, i);
        ParcelWriter.writeParcelable(parcel, 8, this.end, i);
        ParcelWriter.finishHeader(header, parcel);
    }

    /**
     * Parameter order matches ids 2 to 8.
     */
    public PersonName(@RecentlyNonNull String firstName, @RecentlyNonNull String lastName, @RecentlyNonNull String middleName, @RecentlyNonNull String title, @RecentlyNonNull String suffix, @RecentlyNonNull BoundingBox start, @RecentlyNonNull BoundingBox end) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.middleName = middleName;
        this.title = title;
        this.suffix = suffix;
        this.start = start;
        this.end = end;
    }
}
