/*
 * Rebuilds ServerImage objects from a Parcel through ServerImage's protected Parcel constructor,
 * and creates null-filled ServerImage arrays of the requested length.
 */
package app.loyalty;

import android.os.Parcel;
import android.os.Parcelable;

final class ServerImageCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable$Creator
    public final Object createFromParcel(Parcel parcel) {
        return new ServerImage(parcel);
    }

    @Override // android.os.Parcelable$Creator
    public final Object[] newArray(int i) {
        return new ServerImage[i];
    }
}
