/*
 * Represents a redeemable loyalty coupon with its validity window, image, cashback, tier and
 * ordering data, and supports three uses: sorting by sortOrder through compareTo, selection
 * through the Discountable setSelected/isEnabled pair, which share the enabled flag, and transfer
 * through a Parcel. writeToParcel and the Parcel constructor form one fixed field sequence, so any
 * field added or moved must change both methods at the same point. Nullable dates are encoded as a
 * zero long and restored as null.
 */
package app.loyalty;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import app.rewards.Discountable;

public final class Coupon implements Discountable, Parcelable, Comparable {
    public static final Parcelable.Creator CREATOR = new PlaceholderProgramCreator(1);
    private Date activeFrom;
    private Date activeTo;
    private Cashback cashback;
    private String description;
    /**
     * Shared by setSelected and isEnabled, so selecting a coupon through the Discountable
     * interface is the same as enabling it.
     */
    private boolean enabled;
    private long id;
    private ServerImage image;
    private boolean limited;
    private int level;
    private String name;
    private int priority;
    private int quota;
    private int redemptionCount;
    private boolean singleUse;
    private int sortOrder;
    private Tier tier;
    private long timestamp;

    public Coupon(long id, String name, int sortOrder, int redemptionCount, boolean limited, int quota, boolean singleUse, Date activeFrom, Date activeTo, ServerImage image, Cashback cashback, boolean enabled, String description, int level, long timestamp, Tier tier, int priority) {
        this.id = id;
        this.name = name;
        this.sortOrder = sortOrder;
        this.redemptionCount = redemptionCount;
        this.limited = limited;
        this.quota = quota;
        this.singleUse = singleUse;
        this.activeFrom = activeFrom;
        this.activeTo = activeTo;
        this.timestamp = timestamp;
        this.image = image;
        this.cashback = cashback;
        this.enabled = enabled;
        this.description = description;
        this.level = level;
        this.tier = tier;
        this.priority = priority;
    }

    /**
     * Orders coupons ascending by sortOrder through plain subtraction: a coupon with sortOrder 3
     * compared with one of 5 gives -2, so it sorts first, and equal orders give 0. The argument
     * must be a Coupon or the cast throws ClassCastException.
     */
    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        return this.sortOrder - ((Coupon) obj).sortOrder;
    }

    @Override // app.rewards.Discountable
    public final void setSelected(boolean z) {
        this.enabled = z;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    public final Date getActiveTo() {
        return this.activeTo;
    }

    @Override // app.rewards.Discountable
    public final long getId() {
        return this.id;
    }

    public final String getDescription() {
        return this.description;
    }

    public final int getLevel() {
        return this.level;
    }

    public final ServerImage getImage() {
        return this.image;
    }

    public final Cashback getCashback() {
        return this.cashback;
    }

    public final String getName() {
        return this.name;
    }

    public final int getSortOrder() {
        return this.sortOrder;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final Tier getTier() {
        return this.tier;
    }

    /**
     * True only when the coupon is limited and its redemption count is above zero; an unlimited
     * coupon reports false whatever its count.
     */
    public final boolean hasRemaining() {
        return this.limited && this.redemptionCount > 0;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override // java.lang.Object
    public final String toString() {
        return this.name;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // Writes in this order: id, name, sortOrder, redemptionCount, limited, quota, singleUse,
        // the two dates, timestamp, image, cashback, enabled, description, level, tier, priority;
        // booleans take one byte each, as 1 or 0.
        parcel.writeLong(this.id);
        parcel.writeString(this.name);
        parcel.writeInt(this.sortOrder);
        parcel.writeInt(this.redemptionCount);
        parcel.writeByte(this.limited ? (byte) 1 : 0);
        parcel.writeInt(this.quota);
        parcel.writeByte(this.singleUse ? (byte) 1 : 0);
        Date date = this.activeFrom;
        if (date != null) {
            parcel.writeLong(date.getTime());
        } else {
            // A null date is written as 0 and is read back as null.
            parcel.writeLong(0);
        }
        Date date2 = this.activeTo;
        if (date2 != null) {
            parcel.writeLong(date2.getTime());
        } else {
            parcel.writeLong(0);
        }
        parcel.writeLong(this.timestamp);
        // Nested parcelables may be null here; writeParcelable records a null marker that
        // readParcelable turns back into null.
        parcel.writeParcelable(this.image, i);
        parcel.writeParcelable(this.cashback, i);
        parcel.writeByte(this.enabled ? (byte) 1 : 0);
        parcel.writeString(this.description);
        parcel.writeInt(this.level);
        parcel.writeParcelable(this.tier, i);
        parcel.writeInt(this.priority);
    }

    protected Coupon(Parcel parcel) {
        this.id = parcel.readLong();
        this.name = parcel.readString();
        this.sortOrder = parcel.readInt();
        this.redemptionCount = parcel.readInt();
        this.limited = parcel.readByte() != 0;
        this.quota = parcel.readInt();
        this.singleUse = parcel.readByte() != 0;
        long from = parcel.readLong();
        // Any zero becomes null here, so a real date at epoch millisecond 0 also comes back as
        // null after the round trip.
        this.activeFrom = from != 0 ? new Date(from) : null;
        long to = parcel.readLong();
        this.activeTo = to != 0 ? new Date(to) : null;
        this.timestamp = parcel.readLong();
        // Each nested object is read with its own class's loader so the Parcel can instantiate it,
        // and the order of these reads matches the writes in writeToParcel.
        this.image = (ServerImage) parcel.readParcelable(ServerImage.class.getClassLoader());
        this.cashback = (Cashback) parcel.readParcelable(Cashback.class.getClassLoader());
        this.enabled = parcel.readByte() != 0;
        this.description = parcel.readString();
        this.level = parcel.readInt();
        this.tier = (Tier) parcel.readParcelable(Tier.class.getClassLoader());
        this.priority = parcel.readInt();
    }
}
