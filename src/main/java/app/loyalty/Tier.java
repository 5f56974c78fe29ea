/*
 * Describes a loyalty tier with its level, name, points threshold, active flag, perks and icon,
 * and maps the level to fixed integer values for a badge and an icon. The short constructor sets
 * only level and name, leaving id and pointsRequired at 0, active false, perks empty and icon
 * null. The long constructor chains to it and fills in the rest. Parcel writing and reading keep
 * one field order, with the icon last.
 */
package app.loyalty;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import app.rewards.CardData;

public final class Tier implements Parcelable {
    public static final Parcelable.Creator CREATOR = new TierCreator();
    private boolean active;
    private long id;
    private CardData icon;
    private int level;
    private String name;
    private long pointsRequired;
    /**
     * Starts empty so readList in the Parcel constructor has a target; the long constructor
     * replaces it with the caller's list.
     */
    private List perks = new ArrayList();

    public Tier(int level, String str) {
        this.name = str;
        this.level = level;
    }

    public Tier(long id, String str, int level, long pointsRequired, boolean active, ArrayList arrayList) {
        this(level, str);
        this.id = id;
        this.pointsRequired = pointsRequired;
        this.active = active;
        this.perks = arrayList;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    public final int getBadgeRes() {
        // Levels 2 and 3 each get their own value, and every other level, including 0 and 1, falls
        // to the same default.
        int i = this.level;
        if (i == 2) {
            return 2131230986;
        }
        return i != 3 ? 2131230984 : 2131230988;
    }

    public final int getIconRes() {
        // Uses the same level split as getBadgeRes: 2 and 3 have their own values, and anything
        // else shares the default.
        int i = this.level;
        if (i == 2) {
            return 2131230985;
        }
        return i != 3 ? 2131230983 : 2131230987;
    }

    public final long getId() {
        return this.id;
    }

    public final int getLevel() {
        return this.level;
    }

    public final String getName() {
        return this.name;
    }

    public final boolean isActive() {
        return this.active;
    }

    public final void setIcon(CardData cardData) {
        this.icon = cardData;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Tier " + this.name + " is level " + this.level;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(this.id);
        parcel.writeString(this.name);
        parcel.writeInt(this.level);
        parcel.writeLong(this.pointsRequired);
        parcel.writeByte(this.active ? (byte) 1 : 0);
        parcel.writeList(this.perks);
        parcel.writeParcelable(this.icon, i);
    }

    protected Tier(Parcel parcel) {
        this.id = parcel.readLong();
        this.name = parcel.readString();
        this.level = parcel.readInt();
        this.pointsRequired = parcel.readLong();
        this.active = parcel.readByte() != 0;
        parcel.readList(this.perks, ThumbnailRef.class.getClassLoader());
        this.icon = (CardData) parcel.readParcelable(CardData.class.getClassLoader());
    }
}
