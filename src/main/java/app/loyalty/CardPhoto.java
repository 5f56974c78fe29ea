/*
 * Represents a photo entry tied to a LoyaltyCard, with a label, a note, a flag, a date and an
 * optional Bitmap set after construction, and can be parcelled. Sorting uses the date through
 * compareTo, while equality and hashing use only entryId.
 */
package app.loyalty;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import app.rewards.Purchasable;

import java.util.Date;

public final class CardPhoto implements Purchasable, Parcelable, Comparable {

    private long entryId;
    private LoyaltyCard card;
    private String label;
    private String note;
    private boolean flagged;
    private Bitmap bitmap;
    private Date date;

    public CardPhoto(long entryId, LoyaltyCard card, String label, String note, boolean flagged, Date date) {
        this.entryId = entryId;
        this.card = card;
        this.label = label;
        this.note = note;
        this.flagged = flagged;
        this.date = date;
    }

    /**
     * Maps the millisecond difference to -1, 0 or 1 instead of casting it to int, which could flip
     * the sign for gaps beyond the int range. Both dates must be non-null.
     */
    public final int compareTo(Object o) {
        CardPhoto p1 = (CardPhoto) o;
        long diff = this.date.getTime() - p1.date.getTime();
        if (diff == 0L) return 0;
        else if (diff < 0L) return -1;
        else return 1;
    }

    public final int describeContents() {
        return 0;
    }

    /**
     * Two photos with the same date compare as 0 yet stay unequal unless their ids match.
     */
    public final boolean equals(Object o) {
        return o instanceof CardPhoto && entryId == ((CardPhoto) o).entryId;
    }

    public final int hashCode() {
        return (int) (entryId ^ (entryId >>> 32));
    }

    public final Date getDate() {
        return date;
    }

    public final long getId() {
        return entryId;
    }

    /**
     * Reads through to the card, so card must be non-null; toString relies on this too.
     */
    public final String getCardNumber() {
        return card.getNumber();
    }

    public final String getLabel() {
        return label;
    }

    public final Bitmap getBitmap() {
        return bitmap;
    }

    public final LoyaltyCard getCard() {
        return card;
    }

    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public final String toString() {
        return getCardNumber();
    }

    /**
     * The order must match the Parcel constructor. date must be non-null because it is written as
     * epoch milliseconds, while a null bitmap passes through writeParcelable.
     */
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.entryId);
        dest.writeParcelable(this.card, flags);
        dest.writeString(this.label);
        dest.writeString(this.note);
        dest.writeByte(this.flagged ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.bitmap, flags);
        dest.writeLong(this.date.getTime());
    }

    public static final Parcelable.Creator CREATOR = new ThumbnailCreator(1);

    protected CardPhoto(Parcel in) {
        this.entryId = in.readLong();
        this.card = in.readParcelable(LoyaltyCard.class.getClassLoader());
        this.label = in.readString();
        this.note = in.readString();
        this.flagged = in.readByte() != 0;
        this.bitmap = in.readParcelable(Bitmap.class.getClassLoader());
        this.date = new Date(in.readLong());
    }
}
