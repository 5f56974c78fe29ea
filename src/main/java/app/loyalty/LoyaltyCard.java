/*
 * Models one loyalty card with its number, points, balance, status, issue date, design and
 * user-set values such as favorite and rank, and carries it between Android components as a
 * Parcel. Identity is the card id alone, shared by equals and hashCode. Setters change points,
 * required points, rank and the selected flag after construction; the other fields have no
 * setters. Parceling writes and reads 23 values in one fixed order, and status is turned into a
 * name through ImageKeys on the way out and turned back on the way in.
 */
package app.loyalty;

import android.os.Parcel;
import android.os.Parcelable;

import app.rewards.Discountable;
import app.rewards.ImageKeys;

import java.util.Date;

public final class LoyaltyCard implements Discountable, Parcelable {

    private long cardId;
    private String title;
    private String number;
    private boolean active;
    private int tier;
    private int level;
    private int sequence;
    private long createdTime;
    private double balance;
    private int expiresIn;
    private int threshold;
    private int points;
    private int pointsRequired;
    private long reserved;
    private ServerImage image;
    private boolean locked;
    private int status;
    private Date issueDate;
    private boolean favorite;
    private String nickname;
    private int rank;
    private Tier cardDesign;
    private int sortOrder;


    /**
     * The arguments put pointsRequired before points, the reverse of the parcel order, so swapping
     * them at a call site still compiles. reserved always starts at 0 here.
     */
    public LoyaltyCard(long cardId, String title, String number, boolean active, int tier, int level, int sequence, long createdTime, double balance, int expiresIn, int threshold, int pointsRequired, int points, ServerImage image, boolean locked, int status, Date issueDate, boolean favorite, String nickname, int rank, Tier cardDesign, int sortOrder) {
        this.cardId = cardId;
        this.title = title;
        this.number = number;
        this.active = active;
        this.tier = tier;
        this.level = level;
        this.sequence = sequence;
        this.createdTime = createdTime;
        this.balance = balance;
        this.expiresIn = expiresIn;
        this.threshold = threshold;
        this.pointsRequired = pointsRequired;
        this.points = points;
        this.reserved = 0;
        this.image = image;
        this.locked = locked;
        this.status = status;
        this.issueDate = issueDate;
        this.favorite = favorite;
        this.nickname = nickname;
        this.rank = rank;
        this.cardDesign = cardDesign;
        this.sortOrder = sortOrder;
    }

    public final void setPointsRequired(int pointsRequired) {
        this.pointsRequired = pointsRequired;
    }

    /**
     * Implements the interface's selection setter by storing the flag as favorite, so isFavorite
     * reports what was selected.
     */
    @Override
    public final void setSelected(boolean favorite) {
        this.favorite = favorite;
    }

    public final Date getIssueDate() {
        return issueDate;
    }

    public final double getBalance() {
        return balance;
    }

    public final String getNickname() {
        return nickname;
    }

    public final int describeContents() {
        return 0;
    }

    /**
     * Cards with the same id are equal even if points, rank or other fields differ. hashCode folds
     * the high and low 32 bits of that same id to stay consistent with equals.
     */
    public final boolean equals(Object o) {
        return o instanceof LoyaltyCard && ((LoyaltyCard) o).cardId == this.cardId;
    }

    public final int hashCode() {
        return (int) (cardId ^ (cardId >>> 32));
    }

    public final int getRank() {
        return rank;
    }

    public final String getNumber() {
        return number;
    }

    public final long getId() {
        return cardId;
    }

    public final ServerImage getImage() {
        return image;
    }

    public final int getSortOrder() {
        return sortOrder;
    }

    public final String getTitle() {
        return title;
    }

    public final int getTier() {
        return tier;
    }

    public final long getCreatedTime() {
        return createdTime;
    }

    public final int getPoints() {
        return points;
    }

    public final int getPointsRequired() {
        return pointsRequired;
    }

    public final Tier getCardDesign() {
        return cardDesign;
    }

    public final int getStatus() {
        return status;
    }

    public final boolean isActive() {
        return active;
    }

    public final boolean isFavorite() {
        return favorite;
    }

    /**
     * Only -1 counts as expired; 0 or any other value, including other negatives, reports false.
     */
    public final boolean isExpired() {
        return expiresIn == -1;
    }

    /**
     * Returns number as it is, which can be null.
     */
    public final String toString() {
        return number;
    }

    public final void setRank(int rank) {
        this.rank = rank;
    }

    public final void setPoints(int points) {
        this.points = points;
    }

    /**
     * Each write must pair with the read at the same position in the Parcel constructor. reserved
     * is still written so that the later fields keep their places.
     */
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.cardId);
        dest.writeString(this.title);
        dest.writeString(this.number);
        dest.writeByte(this.active ? (byte) 1 : (byte) 0);
        dest.writeInt(this.tier);
        dest.writeInt(this.level);
        dest.writeInt(this.sequence);
        dest.writeLong(this.createdTime);
        dest.writeDouble(this.balance);
        dest.writeInt(this.expiresIn);
        dest.writeInt(this.threshold);
        dest.writeInt(this.points);
        dest.writeInt(this.pointsRequired);
        dest.writeLong(this.reserved);
        dest.writeParcelable(this.image, flags);
        dest.writeByte(this.locked ? (byte) 1 : (byte) 0);
        // status travels as a name, so reading depends on ImageKeys.rewardTypeFromName turning
        // that name back into the same status.
        dest.writeString(ImageKeys.rewardTypeName(this.status));
        // issueDate must be non-null, as it is sent as epoch milliseconds and rebuilt into a new
        // Date on read.
        dest.writeLong(this.issueDate.getTime());
        dest.writeByte(this.favorite ? (byte) 1 : (byte) 0);
        dest.writeString(this.nickname);
        dest.writeInt(this.rank);
        dest.writeParcelable(this.cardDesign, flags);
        dest.writeInt(this.sortOrder);
    }

    /**
     * Android finds this field by name to rebuild cards from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new CustomerDetailsCreator(1);

    protected LoyaltyCard(Parcel in) {
        this.cardId = in.readLong();
        this.title = in.readString();
        this.number = in.readString();
        this.active = in.readByte() != 0;
        this.tier = in.readInt();
        this.level = in.readInt();
        this.sequence = in.readInt();
        this.createdTime = in.readLong();
        this.balance = in.readDouble();
        this.expiresIn = in.readInt();
        this.threshold = in.readInt();
        this.points = in.readInt();
        this.pointsRequired = in.readInt();
        this.reserved = in.readLong();
        this.image = in.readParcelable(ServerImage.class.getClassLoader());
        this.locked = in.readByte() != 0;
        this.status = ImageKeys.rewardTypeFromName(in.readString());
        this.issueDate = new Date(in.readLong());
        this.favorite = in.readByte() != 0;
        this.nickname = in.readString();
        this.rank = in.readInt();
        this.cardDesign = in.readParcelable(Tier.class.getClassLoader());
        this.sortOrder = in.readInt();
    }
}
