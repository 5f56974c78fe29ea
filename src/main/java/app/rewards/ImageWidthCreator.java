/*
 * Creator behind ImageSize.CREATOR: reads index and width into a new ImageSize, not a shared
 * constant, and makes ImageSize arrays.
 */
package app.rewards;

import android.os.Parcel;
import android.os.Parcelable;

final class ImageWidthCreator implements Parcelable.Creator{

        @Override
        public ImageSize createFromParcel(Parcel parcel) {
            return new ImageSize(parcel);
        }

        @Override
        public ImageSize[] newArray(int i) {
            return new ImageSize[i];
        }
}
