/*
 * Creator that CustomerDetails.CREATOR uses with kind 0 to rebuild CustomerDetails from a Parcel.
 * Any other kind builds LoyaltyCard instead, for single objects and arrays alike.
 */
package app.loyalty;

import android.os.Parcel;
import android.os.Parcelable;

final class CustomerDetailsCreator implements Parcelable.Creator {
    // Selects which of the two classes this creator builds.
    public final int kind;

    public CustomerDetailsCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        switch (this.kind) {
            case 0:
                return new CustomerDetails(in);
            default:
                return new LoyaltyCard(in);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (this.kind) {
            case 0:
                return new CustomerDetails[size];
            default:
                return new LoyaltyCard[size];
        }
    }
}
