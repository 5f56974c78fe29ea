/*
 * Rebuilds DonationItem objects through their Parcel constructor and makes typed DonationItem
 * arrays for a Parcelable CREATOR.
 */
package app.loyalty;

import android.os.Parcel;
import android.os.Parcelable;

final class DonationItemCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new DonationItem(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new DonationItem[size];
    }
}
