/*
 * Android's Parcelable.Creator for RewardItem: it rebuilds one item from a Parcel through the
 * protected constructor and makes typed RewardItem arrays of the requested size.
 */
package app.rewards.model;

import android.os.Parcel;
import android.os.Parcelable;

final class RewardCreator implements Parcelable.Creator {
    RewardCreator() {
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        return new RewardItem(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new RewardItem[size];
    }
}
