/*
 * Adds a Bundle to a view's superclass saved state so it can travel through a Parcel. The write
 * and read paths must stay in the same order, with the super state first and then the bundle.
 */
package app.widget;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

public final class SavedState extends AbsSavedState {

    public Bundle bundle;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // The bundle is written after the super state, matching the read order in the Parcel
        // constructor.
        parcel.writeBundle(bundle);
    }

    public SavedState(Parcelable parcelable) {
        super(parcelable);
    }

    public SavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        bundle = parcel.readBundle(classLoader);
    }

    /**
     * Parcel looks up a static field named exactly CREATOR to rebuild instances.
     */
    public static final Parcelable.Creator CREATOR = new SavedStateCreator();
}
