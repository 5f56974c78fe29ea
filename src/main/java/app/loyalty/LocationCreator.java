package app.loyalty;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds Location2 objects and arrays from a parcel for Location2.CREATOR.
 */
final class LocationCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new Location2(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Location2[size];
    }
}
