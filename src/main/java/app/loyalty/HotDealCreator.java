/*
 * Recreates HotDeal objects from a Parcel through HotDeal's protected Parcel constructor, and
 * allocates null-filled HotDeal arrays of the requested length.
 */
package app.loyalty;

import android.os.Parcel;
import android.os.Parcelable;

final class HotDealCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable$Creator
    public final Object createFromParcel(Parcel parcel) {
        return new HotDeal(parcel);
    }

    @Override // android.os.Parcelable$Creator
    public final Object[] newArray(int i) {
        return new HotDeal[i];
    }
}
