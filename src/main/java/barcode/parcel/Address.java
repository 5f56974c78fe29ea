/*
 * Holds one postal address as seven strings and flattens it into an Android Parcel so
 * AddressCreator can rebuild it. writeToParcel places the fields between beginHeader and
 * finishHeader. It tags each string with a field id from 2 to 8, in declaration order.
 * AddressCreator matches on those same ids, so any id changed here must also change there.
 */
package barcode.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import parcelable.ParcelableBase;
import writer.ParcelWriter;

public final class Address extends ParcelableBase {
    @RecentlyNonNull
    public static final Parcelable.Creator CREATOR = new AddressCreator();
    @RecentlyNonNull
    public String street;
    @RecentlyNonNull
    public String city;
    @RecentlyNonNull
    public String state;
    @RecentlyNonNull
    public String zip;
    @RecentlyNonNull
    public String country;
    @RecentlyNonNull
    public String type;
    @RecentlyNonNull
    public String formatted;

    /**
     * No-argument constructor leaves every field null.
     */
    public Address() {
    }

    @Override // ParcelableBase
    public final void writeToParcel(@RecentlyNonNull Parcel parcel, int i) {
        // The value beginHeader returns is handed back to finishHeader, so every field write has
        // to sit between those two calls.
        int header = ParcelWriter.beginHeader(parcel);
        ParcelWriter.writeString(parcel, 2, this.street);
        ParcelWriter.writeString(parcel, 3, this.city);
        ParcelWriter.writeString(parcel, 4, this.state);
        ParcelWriter.writeString(parcel, 5, this.zip);
        ParcelWriter.writeString(parcel, 6, this.country);
        ParcelWriter.writeString(parcel, 7, this.type);
        ParcelWriter.writeString(parcel, 8, this.formatted);
        ParcelWriter.finishHeader(header, parcel);
    }

    public Address(@RecentlyNonNull String street, @RecentlyNonNull String city, @RecentlyNonNull String state, @RecentlyNonNull String zip, @RecentlyNonNull String country, @RecentlyNonNull String type, @RecentlyNonNull String formatted) {
        this.street = street;
        this.city = city;
        this.state = state;
        this.zip = zip;
        this.country = country;
        this.type = type;
        this.formatted = formatted;
    }
}
