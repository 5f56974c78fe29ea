/*
 * A thumbnail that adds a pixel width to the base thumbnail fields and uses that width as its sort
 * key. When parcelled, it writes the width first and then the base fields through writeFields.
 */
package app.loyalty;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class CustomWidthThumbnail extends BaseThumbnail implements Parcelable {

    public static final Parcelable.Creator CREATOR = new ThumbnailCreator(0);

    private int widthInPixels;

    public CustomWidthThumbnail(int widthInPixels, String resourcePath, Date lastModified) {
        super(resourcePath, lastModified);
        this.widthInPixels = widthInPixels;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Sorting by sortKey orders these thumbnails by width, so 120 comes before 480.
     */
    @Override
    public final int sortKey() {
        return this.widthInPixels;
    }

    @Override
    public String toString() {
        return "CustomWidthThumbnail{widthInPixels=" + this.widthInPixels + '}';
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.widthInPixels);
        writeFields(out);
    }

    /**
     * Reads the width before calling readFromParcel, matching the write order. Swapping the two
     * would read a base field as the width.
     */
    protected CustomWidthThumbnail(Parcel in) {
        this.widthInPixels = in.readInt();
        readFromParcel(in);
    }
}
