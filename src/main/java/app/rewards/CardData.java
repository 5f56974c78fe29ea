package app.rewards;

import app.loyalty.Tier;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * Points-to-money conversion for a tier, valid until a given date.
 */
public final class CardData implements Parcelable, Comparable{
    public static final Creator CREATOR = new PointsRuleCreator();
    private double money;
    private int points;
    private Tier tier;
    private Date validUntil;

    public CardData(double money, int points, Tier tier, Date validUntil) {
        this.money = money;
        this.points = points;
        this.tier = tier;
        this.validUntil = validUntil;
    }
    /**
     * Leaves tier and validUntil null, so objects built this way cannot take part in compareTo.
     */
    public CardData(int points, double money) {
        this.money = money;
        this.points = points;
    }

    /**
     * Higher tier level sorts first. With this card at level 2 and the other at level 5, 5 - 2 =
     * 3, so level 5 comes earlier.
     */
    public int compareTo(Object other) {
        return ((CardData)other).tier.getLevel() - tier.getLevel();
    }

    /**
     * The money that earns getPoints points; the same as getMoney.
     */
    public double getAmount() {
        return this.money;
    }

    /**
     * The end of validity; the same as getValidUntil.
     */
    public Date getDate() {
        return validUntil;
    }

    /**
     * The tier the rule belongs to; the same as getTier.
     */
    public Tier getProgram() {
        return this.tier;
    }

    /**
     * The points awarded; the same as getPoints.
     */
    public int getQuantity() {
        return this.points;
    }

    /**
     * The tier that orders the rule; the same as getTier.
     */
    public Tier getRule() {
        return this.tier;
    }

    /**
     * The money that earns getPoints points; the same as getMoney.
     */
    public double getValue() {
        return this.money;
    }

    public Date getValidUntil() {
        return validUntil;
    }

    public int describeContents() {
        return 0;
    }

    public double getMoney() {
        return this.money;
    }
    public int getPoints() {
        return this.points;
    }
    public Tier getTier() {
        return this.tier;
    }
    public String toString() {
        return "Points : Money = " + points + " : " + money + " in tier: " + tier;
    }

    /**
     * validUntil goes through Java serialization, so a null date survives the round trip. The
     * order must match the parcel constructor.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeDouble(money);
        parcel.writeInt(points);
        parcel.writeParcelable(tier, flags);
        parcel.writeSerializable(validUntil);
    }

    protected CardData(Parcel in) {
        this.money = in.readDouble();
        this.points = in.readInt();
        this.tier = in.readParcelable(Tier.class.getClassLoader());
        this.validUntil = (Date) in.readSerializable();
    }
}
