/*
 * Describes an item a merchant offers, carrying both a monetary amount and a points value along
 * with a barcode, validity window, tier and image, and exposes its id through the Purchasable
 * interface. It moves between components as a Parcel through MerchantItemCreator, with
 * writeToParcel and the Parcel constructor sharing one field order.
 */
package app.loyalty;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import app.rewards.Purchasable;

public final class MerchantItem implements Purchasable, Parcelable {
    public static final Parcelable.Creator CREATOR = new MerchantItemCreator();
    private double amount;
    private String barcode;
    private Date activeFrom;
    private Date activeTo;
    private boolean enabled;
    private long id;
    private ServerImage image;
    private String name;
    private int points;
    private Tier tier;

    public MerchantItem(long id, String name, String barcode, double amount, int points, Date activeFrom, Date activeTo, Tier tier, ServerImage image, boolean enabled) {
        this.id = id;
        this.name = name;
        this.barcode = barcode;
        this.amount = amount;
        this.points = points;
        this.activeFrom = activeFrom;
        this.activeTo = activeTo;
        this.tier = tier;
        this.image = image;
        this.enabled = enabled;
    }
    @Override // app.rewards.Purchasable
    public final long getId() {
        return this.id;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "MerchantItem{id=" + this.id + ", name='" + this.name + '\'' + ", barcode='" + this.barcode + '\'' + ", amount=" + this.amount + ", points=" + this.points + ", activeFrom=" + this.activeFrom + ", activeTo=" + this.activeTo + ", tier=" + this.tier + ", image=" + this.image + ", enabled=" + this.enabled + '}';
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // Field order here is id, name, barcode, amount, points, activeFrom, activeTo, tier,
        // image, enabled, and the Parcel constructor must read in exactly this order.
        parcel.writeLong(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.barcode);
        parcel.writeDouble(this.amount);
        parcel.writeInt(this.points);
        Date date = this.activeFrom;
        // A null date is written as 0, but the Parcel constructor always builds a Date, so such a
        // date comes back as a Date at epoch millisecond 0 rather than null.
        parcel.writeLong(date == null ? 0 : date.getTime());
        Date date2 = this.activeTo;
        parcel.writeLong(date2 != null ? date2.getTime() : 0);
        parcel.writeParcelable(this.tier, i);
        parcel.writeParcelable(this.image, i);
        // The flag is stored as a full int, 1 or 0, unlike Coupon's byte flags, and the reader
        // treats only exactly 1 as true.
        parcel.writeInt(this.enabled ? 1 : 0);
    }

    protected MerchantItem(Parcel parcel) {
        this.id = parcel.readLong();
        this.name = parcel.readString();
        this.barcode = parcel.readString();
        this.amount = parcel.readDouble();
        this.points = parcel.readInt();
        this.activeFrom = new Date(parcel.readLong());
        this.activeTo = new Date(parcel.readLong());
        this.tier = (Tier) parcel.readParcelable(Tier.class.getClassLoader());
        this.image = (ServerImage) parcel.readParcelable(ServerImage.class.getClassLoader());
        this.enabled = parcel.readInt() == 1;
    }
}
