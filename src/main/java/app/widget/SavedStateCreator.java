/*
 * Lets Parcel rebuild SavedState instances. The ClassLoader variant reads the nested super state
 * and bundle with the caller's loader, while the plain variant passes null, and newArray builds
 * arrays typed as SavedState.
 */
package app.widget;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements android.os.Parcelable.ClassLoaderCreator {

    @Override
    public final Object[] newArray(int size) {
        return new SavedState[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new SavedState(parcel, null);
    }

    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        return new SavedState(parcel, classLoader);
    }
}
