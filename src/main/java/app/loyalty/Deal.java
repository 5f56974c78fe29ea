/*
 * Holds one deal as returned by the server and moves it between components as a Parcel. The public
 * constructor takes all sixteen values. writeToParcel and the protected Parcel constructor mirror
 * each other over the first fourteen fields. Items needs special care because reading fills the
 * existing list rather than creating a new one.
 */
package app.loyalty;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A hot deal with its images, time window and point range.
 */
public final class Deal implements Parcelable {

    private long dealId;
    private String name;
    private long parentId;
    private String code;
    private String slug;
    private NonStandardWidthImage header;
    private String description;
    /**
     * Starts as a fresh empty ArrayList so that readList in the Parcel constructor has a list to
     * add to. An empty constructor argument leaves it this way.
     */
    private List items = new ArrayList<>();
    private Placeholder thumbnail;
    private String startTime;
    private String endTime;
    private int minPoints;
    private int maxPoints;
    private ServerImage image;
    /**
     * These are raw lists, typed by whatever the caller passes. The constructor stores the given
     * references without copying them.
     */
    private List dealList;
    private List rules;


    /**
     * Stores every argument as given apart from items. startTime and endTime stay strings, and
     * minPoints need not be below maxPoints, since nothing here parses or compares them.
     */
    public Deal(long dealId, String name, long parentId, String code, String slug, NonStandardWidthImage header, String description, ArrayList items, Placeholder thumbnail, String startTime, String endTime, int minPoints, int maxPoints, ServerImage image, ArrayList dealList, ArrayList rules) {
        this.dealId = dealId;
        this.name = name;
        this.parentId = parentId;
        this.code = code;
        this.slug = slug;
        this.header = header;
        this.description = description;
        // An empty or null items argument keeps the default empty list, which the Parcel
        // constructor relies on.
        if (!CollectionUtils.isEmptyList(items)) {
            this.items = items;
        }

        this.thumbnail = thumbnail;
        this.startTime = startTime;
        this.endTime = endTime;
        this.minPoints = minPoints;
        this.maxPoints = maxPoints;
        this.image = image;
        this.dealList = dealList;
        this.rules = rules;
    }

    public final String getName() {
        return name;
    }

    public final int describeContents() {
        return 0;
    }

    public final String toString() {
        return "Id: " + this.dealId + ", name: " + this.name;
    }

    /**
     * dealList and rules are not parcelled, so they come back null after a round trip.
     */
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.dealId);
        dest.writeString(this.name);
        dest.writeLong(this.parentId);
        dest.writeString(this.code);
        dest.writeString(this.slug);
        dest.writeParcelable(this.header, flags);
        dest.writeString(this.description);
        // writeList records the size and then each element. On the other side, readList appends
        // that many values into items, resolving their classes through ProductItem's class loader.
        dest.writeList(this.items);
        dest.writeParcelable(this.thumbnail, flags);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeInt(this.minPoints);
        dest.writeInt(this.maxPoints);
        dest.writeParcelable(this.image, flags);
    }

    /**
     * Kind 0 of DealProgramCreator is the creator Android looks up for this class.
     */
    public static final Parcelable.Creator CREATOR = new DealProgramCreator(0);

    /**
     * Reads fields in the same order writeToParcel writes them.
     */
    protected Deal(Parcel in) {
        this.dealId = in.readLong();
        this.name = in.readString();
        this.parentId = in.readLong();
        this.code = in.readString();
        this.slug = in.readString();
        this.header = in.readParcelable(ServerImage.class.getClassLoader());
        this.description = in.readString();
        in.readList(this.items, ProductItem.class.getClassLoader());
        this.thumbnail = in.readParcelable(Placeholder.class.getClassLoader());
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.minPoints = in.readInt();
        this.maxPoints = in.readInt();
        this.image = in.readParcelable(ServerImage.class.getClassLoader());
    }
}
