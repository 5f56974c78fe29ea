package app.loyalty;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds Location objects and arrays from a parcel for Location.CREATOR.
 */
final class LocationCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new Location(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Location[size];
    }
}
