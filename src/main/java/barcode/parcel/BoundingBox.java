/*
 * Holds four edge coordinates, a width and a height, an inverted flag and a text string. It writes
 * them to a parcel as fields 2 to 9, in declaration order.
 */
package barcode.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.internal.C_2;

import parcelable.ParcelableBase;
import writer.ParcelWriter;

public final class BoundingBox extends ParcelableBase {
    @RecentlyNonNull
    public static final Parcelable.Creator CREATOR = new C_2(3);
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int width;
    public int height;
    public boolean inverted;
    @RecentlyNonNull
    public String rawText;

    public BoundingBox() {
    }

    @Override // ParcelableBase
    public final void writeToParcel(@RecentlyNonNull Parcel parcel, int i) {
        int header = ParcelWriter.beginHeader(parcel);
        // Width and height are written as fields of their own and are not computed from the edges,
        // so the parcel carries exactly what was stored.
        ParcelWriter.writeInt(parcel, 2, this.left);
        ParcelWriter.writeInt(parcel, 3, this.top);
        ParcelWriter.writeInt(parcel, 4, this.right);
        ParcelWriter.writeInt(parcel, 5, this.bottom);
        ParcelWriter.writeInt(parcel, 6, this.width);
        ParcelWriter.writeInt(parcel, 7, this.height);
        ParcelWriter.writeBoolean(parcel, 8, this.inverted);
        ParcelWriter.writeString(parcel, 9, this.rawText);
        ParcelWriter.finishHeader(header, parcel);
    }

    public BoundingBox(int left, int top, int right, int bottom, int width, int height, boolean inverted, @RecentlyNonNull String rawText) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.width = width;
        this.height = height;
        this.inverted = inverted;
        this.rawText = rawText;
    }
}
