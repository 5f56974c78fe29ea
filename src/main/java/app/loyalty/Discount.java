/*
 * Holds a discount offer with validity dates, single-use and transfer flags, a valid-days count, a
 * code, a tier and a used flag, and carries it across Parcels. Through Discountable it exposes an
 * id and a setSelected hook, which here only records the used flag. When parcelled, the parent is
 * written through the same method, so a whole chain of parents is flattened into one Parcel and
 * rebuilt in the same order.
 */
package app.loyalty;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.rewards.Discountable;

/**
 * Parcelable discount that may carry a parent discount, a list of Location entries and a tier.
 */
public final class Discount implements Discountable, Parcelable {
    public static final Parcelable.Creator CREATOR = new DiscountCreator();

    private Discount parent;

    private long id;
    private String name;

    private String description;

    private boolean singleUse;

    private boolean transferable;

    private long validDays;

    private Date activeFrom;

    private Date activeTo;

    private List<Location> vouchers = new ArrayList<>();

    private boolean used;

    private String code;

    private Tier tier;

    /**
     * Stores the caller's vouchers list itself rather than a copy, so a null argument leaves
     * vouchers null.
     */
    public Discount(long id, String name, String description, boolean singleUse, boolean transferable, Date activeFrom, Date activeTo, Discount parent, ArrayList<Location> vouchers, boolean used, String code, long validDays, Tier tier) {
        this.vouchers = new ArrayList<>();
        this.id = id;
        this.name = name;
        this.description = description;
        this.singleUse = singleUse;
        this.transferable = transferable;
        this.validDays = validDays;
        this.activeFrom = activeFrom;
        this.activeTo = activeTo;
        this.parent = parent;
        this.vouchers = vouchers;
        this.used = used;
        this.code = code;
        this.tier = tier;
    }

    public final Date getActiveTo() {
        return this.activeTo;
    }

    public final String getCode() {
        return this.code;
    }

    public final List getVouchers() {
        return this.vouchers;
    }

    /**
     * Selection is kept in the used flag, so isUsed reports the value from the last setSelected
     * call.
     */
    @Override
    public final void setSelected(boolean used) {
        this.used = used;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final String getName() {
        return this.name;
    }

    public final long getValidDays() {
        return this.validDays;
    }

    @Override
    public final long getId() {
        return this.id;
    }

    public final Tier getTier() {
        return this.tier;
    }

    public final boolean isUsed() {
        return this.used;
    }

    /**
     * Returns only the name. No other field appears in the text.
     */
    @Override
    public final String toString() {
        return this.name;
    }

    /**
     * The order of these writes is the wire format that Discount(Parcel) reads back. activeFrom
     * and activeTo must be non-null, because both are written through getTime().
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeByte(this.singleUse ? (byte) 1 : (byte) 0);
        dest.writeByte(this.transferable ? (byte) 1 : (byte) 0);
        dest.writeLong(this.validDays);
        // writeParcelable calls this same method on the parent, so nested parents are written
        // depth-first. A null parent is written as a null marker and read back as null.
        dest.writeParcelable(this.parent, flags);
        dest.writeList(this.vouchers);
        dest.writeLong(this.activeFrom.getTime());
        dest.writeLong(this.activeTo.getTime());
        dest.writeByte(this.used ? (byte) 1 : (byte) 0);
        dest.writeString(this.code);
        dest.writeParcelable(this.tier, flags);
    }

    protected Discount(Parcel in) {
        this.vouchers = new ArrayList<>();
        this.id = in.readLong();
        this.name = in.readString();
        this.description = in.readString();
        this.singleUse = in.readByte() != 0;
        this.transferable = in.readByte() != 0;
        this.validDays = in.readLong();
        // Uses Discount's own loader because the parent is itself a Discount, matching the
        // recursive write.
        this.parent = in.readParcelable(Discount.class.getClassLoader());
        this.vouchers = new ArrayList<>();
        // readList adds to the list it is given, which is why a fresh list is created just before
        // it.
        in.readList(this.vouchers, Location.class.getClassLoader());
        this.activeFrom = new Date(in.readLong());
        this.activeTo = new Date(in.readLong());
        this.used = in.readByte() != 0;
        this.code = in.readString();
        this.tier = in.readParcelable(Tier.class.getClassLoader());
    }
}
