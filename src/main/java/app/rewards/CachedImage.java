/*
 * A thumbnail tied to a category. It adds a category id to the sort key, URL and date kept by
 * CustomWidthThumbnail, and carries that id through parcels. Two images are equal when they have
 * the same concrete class, category id and sortKey(); URL and date play no part in equality.
 */
package app.rewards;

import app.loyalty.CustomWidthThumbnail;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public final class CachedImage extends CustomWidthThumbnail {
    public static final Parcelable.Creator CREATOR = new CategoryThumbnailCreator();
    private long categoryId;

    public CachedImage(long categoryId, String url, int sortKey, Date date) {
        super(sortKey, url, date);
        this.categoryId = categoryId;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if(this == other) {
            return true;
        } else if(other != null) {
            Class otherClass = other.getClass();
            Class ownClass = this.getClass();
            if(ownClass == otherClass) {
                CachedImage image = (CachedImage)other;
                if(this.categoryId == image.categoryId && this.sortKey() == image.sortKey()) {
                    return true;
                }
            }
        }

        return false;
    }

    public final long getCategoryId() {
        return this.categoryId;
    }

    public String toString() {
        return "CategoryThumbnail{categoryId=" + this.categoryId + '}';
    }

    /**
     * The superclass writes its fields first and categoryId goes last. The Parcel constructor
     * reads in the same order: super(parcel) consumes its part before readLong picks up the id.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeLong(this.categoryId);
    }

    protected CachedImage(Parcel parcel) {
        super(parcel);
        this.categoryId = parcel.readLong();
    }
}
