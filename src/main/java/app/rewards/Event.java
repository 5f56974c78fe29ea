/*
 * An event of a loyalty program, carrying the points for the customer and for a receiver, its
 * EventType, a ProgramIcon, a tier and an active date window. Instances are built once and read
 * through getters, some of which return the same field under a second name. The class travels as a
 * Parcelable: writeToParcel flattens the fields and ProgramEventCreator rebuilds them through the
 * Parcel constructor.
 */
package app.rewards;

import app.loyalty.Tier;
import app.model.ProgramIcon;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public final class Event implements Parcelable {
    public static final Creator CREATOR = new ProgramEventCreator();
    private Date activeFrom;
    private Date activeTo;
    private long eventId;
    private int points;
    private int receiverPoints;
    private EventType type;
    private ProgramIcon programType;
    private Tier tier;

    /**
     * Stores the arguments as given, without checks. The two dates may be null here, but parceling
     * needs both.
     */
    public Event(long eventId, int points, int receiverPoints, EventType type, ProgramIcon programType, Date activeFrom, Date activeTo, Tier tier) {
        this.eventId = eventId;
        this.points = points;
        this.receiverPoints = receiverPoints;
        this.type = type;
        this.programType = programType;
        this.activeFrom = activeFrom;
        this.activeTo = activeTo;
        this.tier = tier;
    }

    public final Date getActiveTo() {
        return this.activeTo;
    }

    /**
     * The last day of the event; the same as getActiveTo.
     */
    public final Date getDate() {
        return this.activeTo;
    }

    /**
     * The points the receiver gets; the same as getReceiverPoints.
     */
    public final int getEndHour() {
        return this.receiverPoints;
    }

    /**
     * The points the customer gets; the same as getPoints.
     */
    public final int getStartHour() {
        return this.points;
    }

    public final int getPoints() {
        return this.points;
    }

    public final int getReceiverPoints() {
        return this.receiverPoints;
    }

    public final Tier getTier() {
        return this.tier;
    }

    public int describeContents() {
        return 0;
    }

    public final EventType getType() {
        return this.type;
    }


    public String toString() {
        // Lists every field except the tier.
        return "ProgramEvent{id=" + this.eventId + ", points=" + this.points + ", receiverPoints=" + this.receiverPoints + ", type=" + this.type + ", programType=" + this.programType + ", activeFrom=" + this.activeFrom + ", activeTo=" + this.activeTo + '}';
    }

    /**
     * The write order is a long, two ints, two Serializable values, two epoch-millisecond longs,
     * then the tier. The Parcel constructor must read in exactly this order, or values shift into
     * the wrong fields. Both dates must be non-null, since getTime is called on each.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.eventId);
        parcel.writeInt(this.points);
        parcel.writeInt(this.receiverPoints);
        parcel.writeSerializable(this.type);
        parcel.writeSerializable(this.programType);
        parcel.writeLong(this.activeFrom.getTime());
        parcel.writeLong(this.activeTo.getTime());
        parcel.writeParcelable(this.tier, flags);
    }

    //this method is called only when CREATOR is called
    protected Event(Parcel in) {
        this.eventId = in.readLong();
        this.points = in.readInt();
        this.receiverPoints = in.readInt();
        // readSerializable returns an Object, so each value is cast back to the type written at
        // this position.
        this.type = (EventType) in.readSerializable();
        this.programType = (ProgramIcon) in.readSerializable();
        this.activeFrom = new Date(in.readLong());
        this.activeTo = new Date(in.readLong());
        // The Tier class loader lets the nested Tier Parcelable be found while reading.
        this.tier = in.readParcelable(Tier.class.getClassLoader());
    }
}
