/*
 * Creator that builds CustomWidthThumbnail objects and arrays when kind is 0, as
 * CustomWidthThumbnail.CREATOR uses it, and CardPhoto for any other kind. createFromParcel and
 * newArray switch on the same value, so the two always agree.
 */
package app.loyalty;

import android.os.Parcel;
import android.os.Parcelable;

final class ThumbnailCreator implements Parcelable.Creator {
    // Selects which of the two classes this creator builds.
    public final int kind;

    public ThumbnailCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        switch (this.kind) {
            case 0:
                return new CustomWidthThumbnail(in);
            default:
                return new CardPhoto(in);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (this.kind) {
            case 0:
                return new CustomWidthThumbnail[size];
            default:
                return new CardPhoto[size];
        }
    }
}
