/*
 * Adds an ImageSize to the base thumbnail data and writes it to a Parcel ahead of the base class
 * fields.
 */
package app.loyalty;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import app.rewards.ImageSize;

/**
 * A thumbnail that carries an ImageSize; its sort key is the size's width.
 */
public final class Thumbnail extends BaseThumbnail implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ChoiceParcelCreator(1);
    private ImageSize imageSize;

    public Thumbnail(String str, ImageSize imageSize, Date date) {
        super(str, date);
        this.imageSize = imageSize;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // app.loyalty.BaseThumbnail
    public final int sortKey() {
        // imageSize must be non-null, since getWidth is called on it directly.
        return this.imageSize.getWidth();
    }

    public final ImageSize getImageSize() {
        return this.imageSize;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.imageSize, i);
        writeFields(parcel);
    }

    protected Thumbnail(Parcel parcel) {
        // The image size is read before readFromParcel because writeToParcel writes it before
        // writeFields; swapping either side would misread the base fields.
        this.imageSize = (ImageSize) parcel.readParcelable(ImageSize.class.getClassLoader());
        readFromParcel(parcel);
    }
}
