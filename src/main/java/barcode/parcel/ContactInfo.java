/*
 * Groups a nested Address, raw and display text, arrays of Phone and Email objects, URL strings
 * and ScanOptions entries. It writes them to a parcel as ids 2 to 8. The Address goes out as a
 * nested parcelable and the three object arrays as typed arrays, so this object's bytes hold the
 * whole tree beneath it. ContactInfoCreator reads the same ids back.
 */
package barcode.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import parcelable.ParcelableBase;
import writer.ParcelWriter;

public final class ContactInfo extends ParcelableBase {
    @RecentlyNonNull
    public static final Parcelable.Creator CREATOR = new ContactInfoCreator();
    @RecentlyNonNull
    public Address type;
    @RecentlyNonNull
    public String rawValue;
    @RecentlyNonNull
    public String displayValue;
    @RecentlyNonNull
    public Phone[] phones;
    @RecentlyNonNull
    public Email[] emails;
    @RecentlyNonNull
    public String[] urls;
    @RecentlyNonNull
    public ScanOptions[] extras;

    public ContactInfo() {
    }

    @Override // ParcelableBase
    public final void writeToParcel(@RecentlyNonNull Parcel parcel, int i) {
        int header = ParcelWriter.beginHeader(parcel);
        // The Address held in the field named type goes out as a nested parcelable under id 2,
        // with the same flags value i.
        ParcelWriter.writeParcelable(parcel, 2, this.type, i);
        ParcelWriter.writeString(parcel, 3, this.rawValue);
        ParcelWriter.writeString(parcel, 4, this.displayValue);
        ParcelWriter.writeTypedArray(parcel, 5, this.phones, i);
        ParcelWriter.writeTypedArray(parcel, 6, this.emails, i);
        // urls uses the string-array writer, not the typed-array writer used for ids 5, 6 and 8.
        ParcelWriter.writeStringArray(parcel, 7, this.urls);
        ParcelWriter.writeTypedArray(parcel, 8, this.extras, i);
        ParcelWriter.finishHeader(header, parcel);
    }

    public ContactInfo(@RecentlyNonNull Address type, @RecentlyNonNull String rawValue, @RecentlyNonNull String displayValue, @RecentlyNonNull Phone[] phones, @RecentlyNonNull Email[] emails, @RecentlyNonNull String[] urls, @RecentlyNonNull ScanOptions[] extras) {
        this.type = type;
        this.rawValue = rawValue;
        this.displayValue = displayValue;
        this.phones = phones;
        this.emails = emails;
        this.urls = urls;
        this.extras = extras;
    }
}
