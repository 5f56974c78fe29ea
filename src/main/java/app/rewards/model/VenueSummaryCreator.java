/*
 * Android's Parcelable.Creator for VenueSummary: each createFromParcel call runs the protected
 * Parcel constructor, and newArray returns a VenueSummary array of the given size.
 */
package app.rewards.model;

import android.os.Parcel;
import android.os.Parcelable;

final class VenueSummaryCreator implements Parcelable.Creator {
    VenueSummaryCreator() {
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        return new VenueSummary(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new VenueSummary[size];
    }
}
