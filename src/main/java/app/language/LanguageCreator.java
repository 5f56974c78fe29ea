/*
 * Recreates Language objects from parcels for Android's Parcelable mechanism. It delegates the
 * field reads to Language's package-private constructor and creates typed arrays of the requested
 * size.
 */
package app.language;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for Language.
 */
final class LanguageCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable$Creator
    public final Object createFromParcel(Parcel parcel) {
        return new Language(parcel);
    }

    @Override // android.os.Parcelable$Creator
    public final Object[] newArray(int i) {
        return new Language[i];
    }
}
