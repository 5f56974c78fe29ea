/*
 * Recreates NonStandardWidthImage objects from a Parcel through its protected Parcel constructor,
 * and allocates null-filled NonStandardWidthImage arrays of the requested length.
 */
package app.loyalty;

import android.os.Parcel;
import android.os.Parcelable;

final class NonStandardWidthImageCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable$Creator
    public final Object createFromParcel(Parcel parcel) {
        return new NonStandardWidthImage(parcel);
    }

    @Override // android.os.Parcelable$Creator
    public final Object[] newArray(int i) {
        return new NonStandardWidthImage[i];
    }
}
