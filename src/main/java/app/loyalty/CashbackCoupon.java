/*
 * Carries a cashback coupon as a Purchasable value that can pass through a Parcel. The public
 * constructor and the Parcel constructor set the same four fields, and writeToParcel writes them
 * back in the order the Parcel constructor reads them.
 */
package app.loyalty;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import app.rewards.Purchasable;

/**
 * Parcelable coupon with id, name, amount and expiry date; its CREATOR is kind 0 of CouponCreator.
 */
public final class CashbackCoupon implements Purchasable, Parcelable {
    public static final Parcelable.Creator CREATOR = new CouponCreator(0);
    /**
     * These fields are set only by the constructors and have no setters, so a coupon keeps its
     * values once made.
     */
    private long id;
    private String name;
    private double amount;
    private Date expiry;

    public CashbackCoupon(long id, String name, double amount, Date expiry) {
        this.id = id;
        this.name = name;
        this.amount = amount;
        this.expiry = expiry;
    }

    @Override
    public final long getId() {
        return id;
    }

    public final Date getExpiry() {
        return expiry;
    }

    public final double getAmount() {
        return amount;
    }

    public final String getName() {
        return name;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        // Only the name is shown, so coupons with the same name print the same.
        return name;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor: id, name, amount, expiry.
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeDouble(amount);
        // expiry must be non-null or getTime throws; it is always non-null after a read.
        dest.writeLong(expiry.getTime());
    }

    /**
     * Used to read a coupon back from a parcel. Any mismatch with the order in writeToParcel
     * shifts every later field.
     */
    protected CashbackCoupon(Parcel in) {
        id = in.readLong();
        name = in.readString();
        amount = in.readDouble();
        expiry = new Date(in.readLong());
    }
}
