/*
 * Holds an integer type and a number string and writes them to a parcel as ids 2 and 3;
 * ContactInfoCreator reads arrays of these through CREATOR.
 */
package barcode.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import parcelable.ParcelableBase;
import writer.ParcelWriter;

public final class Phone extends ParcelableBase {
    @RecentlyNonNull
    public static final Parcelable.Creator CREATOR = new profile.ProfileImpl(3);
    public int type;
    /**
     * The number is kept as a string, so whatever characters were stored are written unchanged.
     */
    @RecentlyNonNull
    public String number;

    public Phone() {
    }

    @Override // ParcelableBase
    public final void writeToParcel(@RecentlyNonNull Parcel parcel, int i) {
        int header = ParcelWriter.beginHeader(parcel);
        ParcelWriter.writeInt(parcel, 2, this.type);
        ParcelWriter.writeString(parcel, 3, this.number);
        ParcelWriter.finishHeader(header, parcel);
    }

    public Phone(int type, @RecentlyNonNull String number) {
        this.type = type;
        this.number = number;
    }
}
