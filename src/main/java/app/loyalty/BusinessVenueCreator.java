/*
 * Rebuilds BusinessVenue objects through its Parcel constructor and makes BusinessVenue arrays of
 * a given size.
 */
package app.loyalty;

import android.os.Parcel;
import android.os.Parcelable;

final class BusinessVenueCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel in) {
        return new BusinessVenue(in);
    }

    public final Object[] newArray(int size) {
        return new BusinessVenue[size];
    }

}
