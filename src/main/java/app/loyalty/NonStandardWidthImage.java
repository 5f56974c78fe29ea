/*
 * Holds a server-side image record: an id, a resource path with a validity flag for that path, a
 * list of thumbnails and the server update time. It is written to a Parcel in the same field order
 * as ServerImage, and its thumbnails are read back with the NonStandardThumbnail class loader.
 */
package app.loyalty;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.rewards.NonStandardThumbnail;

public final class NonStandardWidthImage implements Parcelable {
    public static final Parcelable.Creator CREATOR = new NonStandardWidthImageCreator();
    private long id;
    private boolean pathIsValid;
    private String resourcePath;
    /**
     * Starts as an empty list so the Parcel constructor has a target for readList; the public
     * constructor replaces it with the caller's list.
     */
    private List thumbnails = new ArrayList();
    private Date updatedOnServerTime;

    public NonStandardWidthImage(long id, String str, boolean pathIsValid, ArrayList arrayList, Date updatedOnServerTime) {
        this.id = id;
        this.resourcePath = str;
        this.pathIsValid = pathIsValid;
        this.thumbnails = arrayList;
        this.updatedOnServerTime = updatedOnServerTime;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "NonStandardWidthImage{id=" + this.id + ", resourcePath='" + this.resourcePath + "', pathIsValid=" + this.pathIsValid + ", updatedOnServerTime=" + this.updatedOnServerTime + ", thumbnails=" + this.thumbnails + '}';
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(this.id);
        parcel.writeString(this.resourcePath);
        parcel.writeByte(this.pathIsValid ? (byte) 1 : 0);
        parcel.writeList(this.thumbnails);
        // updatedOnServerTime must be non-null here, as getTime is called on it directly.
        parcel.writeLong(this.updatedOnServerTime.getTime());
    }

    protected NonStandardWidthImage(Parcel parcel) {
        this.id = parcel.readLong();
        this.resourcePath = parcel.readString();
        this.pathIsValid = parcel.readByte() != 0;
        parcel.readList(this.thumbnails, NonStandardThumbnail.class.getClassLoader());
        this.updatedOnServerTime = new Date(parcel.readLong());
    }
}
