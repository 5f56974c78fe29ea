/*
 * Raw Creator behind CachedImage.CREATOR: builds a CachedImage from a parcel and makes CachedImage
 * arrays of the requested size.
 */
package app.rewards;

import android.os.Parcel;
import android.os.Parcelable;

final class CategoryThumbnailCreator implements Parcelable.Creator {

        public Object createFromParcel(Parcel parcel) {
            return new CachedImage(parcel);
        }

        public Object[] newArray(int size) {
            return new CachedImage[size];
        }

}
