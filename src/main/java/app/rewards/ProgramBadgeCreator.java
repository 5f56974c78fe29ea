/*
 * Creator behind NonStandardThumbnail.CREATOR: rebuilds a badge thumbnail from a parcel through
 * its package-private Parcel constructor and makes typed arrays.
 */
package app.rewards;

import android.os.Parcel;
import android.os.Parcelable;

final class ProgramBadgeCreator implements Parcelable.Creator<NonStandardThumbnail> {
        public NonStandardThumbnail createFromParcel(Parcel parcel) {
            return new NonStandardThumbnail(parcel);
        }

        public NonStandardThumbnail[] newArray(int size) {
            return new NonStandardThumbnail[size];
        }
}
