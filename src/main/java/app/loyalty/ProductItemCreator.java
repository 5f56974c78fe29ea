/*
 * Creator that builds ProductItem objects and arrays when kind is 0, as ProductItem.CREATOR uses
 * it, and Venue objects and arrays for any other kind.
 */
package app.loyalty;

import android.os.Parcel;
import android.os.Parcelable;

final class ProductItemCreator implements Parcelable.Creator {
    // Selects which of the two classes this creator builds.
    public final int kind;

    public ProductItemCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        switch (this.kind) {
            case 0:
                return new ProductItem(in);
            default:
                return new Venue(in);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (this.kind) {
            case 0:
                return new ProductItem[size];
            default:
                return new Venue[size];
        }
    }
}
