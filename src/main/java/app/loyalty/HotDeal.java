/*
 * Represents a time-limited deal offered by a merchant venue, with an image, and makes it
 * Parcelable through HotDealCreator. Identity rests on the id alone: equals and hashCode both use
 * only that field, so two deals with the same id but different names or dates count as equal in
 * sets and maps.
 */
package app.loyalty;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public final class HotDeal implements Parcelable {
    public static final Parcelable.Creator CREATOR = new HotDealCreator();
    private Date activeFrom;
    private Date activeTo;
    private long id;
    private ServerImage image;
    private BusinessVenue merchant;
    private String name;

    /**
     * The end date comes before the start date in this parameter list.
     */
    public HotDeal(long id, String name, BusinessVenue merchant, Date activeTo, Date activeFrom, ServerImage image) {
        this.id = id;
        this.name = name;
        this.merchant = merchant;
        this.activeTo = activeTo;
        this.activeFrom = activeFrom;
        this.image = image;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        // Compares exact classes, so null or any non-HotDeal object is unequal before the id is
        // examined.
        if (obj == null || obj.getClass() != HotDeal.class) {
            return false;
        }
        if (this.id != ((HotDeal) obj).id) {
            z = false;
        }
        return z;
    }

    public final Date getActiveFrom() {
        return this.activeFrom;
    }

    public final Date getActiveTo() {
        return this.activeTo;
    }

    public final long getId() {
        return this.id;
    }

    public final ServerImage getImage() {
        return this.image;
    }

    public final BusinessVenue getMerchant() {
        return this.merchant;
    }

    public final String getName() {
        return this.name;
    }

    public final void setMerchant(BusinessVenue businessVenue) {
        this.merchant = businessVenue;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its high and low halves, which agrees with
        // equals using only id; for example, id 4294967298 (high 1, low 2) hashes to 3.
        long j = this.id;
        return (int) (j ^ (j >>> 32));
    }

    @Override // java.lang.Object
    public final String toString() {
        return "HotDeal{id=" + this.id + ", name='" + this.name + ", activeTo=" + this.activeTo + ", activeFrom=" + this.activeFrom + ", image=" + this.image + '}';
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(this.id);
        parcel.writeString(this.name);
        // Both dates must be non-null here, since getTime is called on them directly; activeTo is
        // written before activeFrom, and the Parcel constructor reads them in that order.
        parcel.writeLong(this.activeTo.getTime());
        parcel.writeLong(this.activeFrom.getTime());
        parcel.writeParcelable(this.merchant, i);
        parcel.writeParcelable(this.image, i);
    }

    protected HotDeal(Parcel parcel) {
        this.id = parcel.readLong();
        this.name = parcel.readString();
        this.activeTo = new Date(parcel.readLong());
        this.activeFrom = new Date(parcel.readLong());
        this.merchant = (BusinessVenue) parcel.readParcelable(BusinessVenue.class.getClassLoader());
        this.image = (ServerImage) parcel.readParcelable(ServerImage.class.getClassLoader());
    }
}
