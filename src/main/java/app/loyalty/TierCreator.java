/*
 * Recreates Tier objects from a Parcel through Tier's protected Parcel constructor, and allocates
 * null-filled Tier arrays of the requested size.
 */
package app.loyalty;

import android.os.Parcel;
import android.os.Parcelable;

final class TierCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable$Creator
    public final Object createFromParcel(Parcel parcel) {
        return new Tier(parcel);
    }

    @Override // android.os.Parcelable$Creator
    public final Object[] newArray(int i) {
        return new Tier[i];
    }
}
