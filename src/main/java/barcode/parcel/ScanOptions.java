/*
 * Holds an integer count and an array of name strings, and writes them to a parcel as ids 2 and 3.
 */
package barcode.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import app.list.OfferViewHolder;
import parcelable.ParcelableBase;
import writer.ParcelWriter;

public final class ScanOptions extends ParcelableBase {
    @RecentlyNonNull
    public static final Parcelable.Creator CREATOR = new OfferViewHolder(1);
    public int count;
    @RecentlyNonNull
    public String[] names;

    public ScanOptions() {
    }

    @Override // ParcelableBase
    public final void writeToParcel(@RecentlyNonNull Parcel parcel, int i) {
        int header = ParcelWriter.beginHeader(parcel);
        // count is written as a field of its own and is not taken from names.length, so nothing
        // here keeps the two equal.
        ParcelWriter.writeInt(parcel, 2, this.count);
        ParcelWriter.writeStringArray(parcel, 3, this.names);
        ParcelWriter.finishHeader(header, parcel);
    }

    public ScanOptions(int count, @RecentlyNonNull String[] names) {
        this.count = count;
        this.names = names;
    }
}
