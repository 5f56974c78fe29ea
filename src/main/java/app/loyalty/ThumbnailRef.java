/*
 * Adds an id and a ThumbnailSize to the base thumbnail data, sorts by the size's pixel count, and
 * parcels its own fields ahead of the base fields.
 */
package app.loyalty;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public final class ThumbnailRef extends BaseThumbnail implements Parcelable {
    public static final Parcelable.Creator CREATOR = new CouponCreator(1);
    private long id;
    private ThumbnailSize size;

    public ThumbnailRef(long id, String str, ThumbnailSize size, Date date) {
        super(str, date);
        this.id = id;
        this.size = size;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // app.loyalty.BaseThumbnail
    public final int sortKey() {
        // Size W_96 gives a key of 96, and size must be non-null.
        return this.size.getPixels();
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(this.id);
        // The enum goes through Java serialization, and readSerializable reads it back from this
        // same position.
        parcel.writeSerializable(this.size);
        writeFields(parcel);
    }

    protected ThumbnailRef(Parcel parcel) {
        this.id = parcel.readLong();
        this.size = (ThumbnailSize) parcel.readSerializable();
        readFromParcel(parcel);
    }
}
