/*
 * A BaseThumbnail whose sort key is a badge level, parceled through ProgramBadgeCreator.
 */
package app.rewards;

import app.loyalty.BaseThumbnail;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public final class NonStandardThumbnail extends BaseThumbnail implements Parcelable {
    public static final Creator CREATOR = new ProgramBadgeCreator();
    private int badgeLevel;

    public NonStandardThumbnail(int badgeLevel, String url, Date date) 
    {
        super(url, date);
        this.badgeLevel = badgeLevel;
    }

    public int describeContents() {
        return 0;
    }

    public int sortKey() {
        return this.badgeLevel;
    }

    /**
     * badgeLevel goes first, then the base fields through writeFields. The Parcel constructor
     * reads in the same order: badgeLevel, then readFromParcel.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(badgeLevel);
        writeFields(parcel);
    }

    //this method is called when creating parcelable
    NonStandardThumbnail(Parcel in) {
        super();
        this.badgeLevel = in.readInt();
        readFromParcel(in);
    }
}
