/*
 * Holds an image record from the server with its thumbnails, and picks the thumbnails wide enough
 * for a requested size, logging unexpected data to Firebase Crashlytics instead of failing. Parcel
 * writing and reading share one field order: id, path, path flag, thumbnail list, update time.
 */
package app.loyalty;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.rewards.ImageSize;

public final class ServerImage implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ServerImageCreator();
    private long id;
    private boolean pathIsValid;
    private String resourcePath;
    /**
     * Begins as an empty list so readList in the Parcel constructor has somewhere to put entries.
     */
    private List thumbnails = new ArrayList();
    private Date updatedOnServerTime;

    public ServerImage(long id, String str, boolean pathIsValid, ArrayList arrayList, Date updatedOnServerTime) {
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

    public final long getId() {
        return this.id;
    }

    /**
     * Keeps each thumbnail whose width is at least the requested width; for example, widths 48, 96
     * and 128 with a requested 96 give 96 and 128.
     */
    public final List getSameOrBiggerThumbs(ImageSize imageSize) {
        ArrayList arrayList = new ArrayList();
        if (imageSize == null) {
            FirebaseCrashlytics.getInstance().log("getSameOrBiggerThumbs - minWidth is null.");
            // With no size to compare against, the stored list itself is returned unfiltered
            // rather than a copy.
            return this.thumbnails;
        }
        try {
            for (Thumbnail thumbnail : (List<Thumbnail>) this.thumbnails) {
                if (thumbnail.getImageSize() != null) {
                    if (thumbnail.getImageSize().getWidth() >= imageSize.getWidth()) {
                        arrayList.add(thumbnail);
                    }
                } else {
                    FirebaseCrashlytics.getInstance().log("thumbnail " + thumbnail.resourcePath + " has width of null.");
                }
            }
        } catch (Exception e) {
            // Any exception stops the loop; it is recorded, and whatever thumbnails were collected
            // before it are still returned.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return arrayList;
    }

    public final Date getUpdatedOnServerTime() {
        return this.updatedOnServerTime;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "JalmevelImage{id=" + this.id + ", resourcePath='" + this.resourcePath + "', pathIsValid=" + this.pathIsValid + ", updatedOnServerTime=" + this.updatedOnServerTime + ", thumbnails=" + this.thumbnails + '}';
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(this.id);
        parcel.writeString(this.resourcePath);
        parcel.writeByte(this.pathIsValid ? (byte) 1 : 0);
        parcel.writeList(this.thumbnails);
        // updatedOnServerTime must be non-null here, since getTime is called on it directly.
        parcel.writeLong(this.updatedOnServerTime.getTime());
    }

    protected ServerImage(Parcel parcel) {
        this.id = parcel.readLong();
        this.resourcePath = parcel.readString();
        this.pathIsValid = parcel.readByte() != 0;
        parcel.readList(this.thumbnails, Thumbnail.class.getClassLoader());
        this.updatedOnServerTime = new Date(parcel.readLong());
    }
}
