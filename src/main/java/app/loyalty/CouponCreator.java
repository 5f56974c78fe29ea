/*
 * Rebuilds parcelled objects for a CREATOR field. With kind 0, createFromParcel returns a
 * CashbackCoupon and newArray a CashbackCoupon array. Any other kind gives ThumbnailRef for both.
 */
package app.loyalty;

import android.os.Parcel;
import android.os.Parcelable;

final class CouponCreator implements Parcelable.Creator {
    // Selects which of the two classes this creator builds.
    public final int kind;

    public CouponCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        switch (this.kind) {
            case 0:
                return new CashbackCoupon(in);
            default:
                return new ThumbnailRef(in);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (this.kind) {
            case 0:
                return new CashbackCoupon[size];
            default:
                return new ThumbnailRef[size];
        }
    }
}
