/*
 * Rebuilds Discount objects and typed Discount arrays from a Parcel for Discount.CREATOR.
 */
package app.loyalty;

import android.os.Parcel;
import android.os.Parcelable;

final class DiscountCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new Discount(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Discount[size];
    }
}
