/*
 * Value object pairing a points count with a monetary amount, carried between Android components
 * through a Parcel by the creator in CashbackCreator.
 */
package app.loyalty;

import android.os.Parcel;
import android.os.Parcelable;

public final class Cashback implements Parcelable {
    public static final Parcelable.Creator CREATOR = new CashbackCreator();
    private double amount;
    private int points;

    public Cashback(int points, double amount) {
        this.amount = amount;
        this.points = points;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    public final double getAmount() {
        return this.amount;
    }

    public final int getPoints() {
        return this.points;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // Points go before amount, and the Parcel constructor reads them in this same order, so
        // changing one side means changing the other.
        parcel.writeInt(this.points);
        parcel.writeDouble(this.amount);
    }

    protected Cashback(Parcel parcel) {
        this.points = parcel.readInt();
        this.amount = parcel.readDouble();
    }
}
