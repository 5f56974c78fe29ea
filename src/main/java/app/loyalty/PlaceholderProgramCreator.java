/*
 * Acts as the Parcel factory for two classes chosen by kind: 0 returns a fresh Placeholder without
 * reading the Parcel, and any other value reads a Coupon through its Parcel constructor.
 */
package app.loyalty;

import android.os.Parcel;
import android.os.Parcelable;

final class PlaceholderProgramCreator implements Parcelable.Creator {
    public PlaceholderProgramCreator(int kind) {
        this.kind = kind;
    }

    public final int kind;

    public final Object createFromParcel(Parcel in) {
        switch (kind) {
        case 0:
            return new Placeholder(0);
        default:
            return new Coupon(in);
        }
    }

    public final Object[] newArray(int size) {
        switch (kind) {
        case 0:
            return new Placeholder[size];
        default:
            return new Coupon[size];
        }
    }

}
