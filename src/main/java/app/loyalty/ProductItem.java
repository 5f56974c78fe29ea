/*
 * Holds one product line with its quantity, price, SKU and title. It parcels the four values in a
 * fixed order, and the Parcel constructor reads them back in that same order.
 */
package app.loyalty;

import android.os.Parcel;
import android.os.Parcelable;

public final class ProductItem implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ProductItemCreator(0);
    private int quantity;
    private double price;
    private String sku;
    private String title;

    public ProductItem(int quantity, double price, String sku, String title) {
        this.quantity = quantity;
        this.price = price;
        this.sku = sku;
        this.title = title;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.quantity);
        // The price travels through writeDouble and readDouble, so the exact double value survives
        // the round trip.
        dest.writeDouble(this.price);
        dest.writeString(this.sku);
        dest.writeString(this.title);
    }

    protected ProductItem(Parcel in) {
        this.quantity = in.readInt();
        this.price = in.readDouble();
        this.sku = in.readString();
        this.title = in.readString();
    }
}
