/*
 * Rebuilds Cashback objects from a Parcel through Cashback's protected Parcel constructor, and
 * makes null-filled Cashback arrays of the requested size.
 */
package app.loyalty;

import android.os.Parcel;
import android.os.Parcelable;

final class CashbackCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable$Creator
    public final Object createFromParcel(Parcel parcel) {
        return new Cashback(parcel);
    }

    @Override // android.os.Parcelable$Creator
    public final Object[] newArray(int i) {
        return new Cashback[i];
    }
}
