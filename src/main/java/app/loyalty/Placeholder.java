/*
 * Carries no data: writeToParcel writes nothing and the int constructor ignores its argument, so
 * unparceling one consumes no bytes from the Parcel.
 */
package app.loyalty;

import android.os.Parcel;
import android.os.Parcelable;

public final class Placeholder implements Parcelable {

    public static final Parcelable.Creator CREATOR = new PlaceholderProgramCreator(0);

    public Placeholder() {
    }

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel dest, int flags) {
    }

    protected Placeholder(int ignored) {
    }
}
