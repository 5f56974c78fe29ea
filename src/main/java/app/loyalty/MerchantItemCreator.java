/*
 * Rebuilds MerchantItem objects from a Parcel through MerchantItem's protected Parcel constructor,
 * and returns null-filled MerchantItem arrays of the given size.
 */
package app.loyalty;

import android.os.Parcel;
import android.os.Parcelable;

final class MerchantItemCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable$Creator
    public final Object createFromParcel(Parcel parcel) {
        return new MerchantItem(parcel);
    }

    @Override // android.os.Parcelable$Creator
    public final Object[] newArray(int i) {
        return new MerchantItem[i];
    }
}
