package app.loyalty;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One creator type for two classes: kind 0 builds HotDeal2 and any other kind builds Program.
 */
final class DealProgramCreator implements Parcelable.Creator {
    public DealProgramCreator(int kind) {
        this.kind = kind;
    }

    public final int kind;

    public final Object createFromParcel(Parcel in) {
        switch (kind) {
        case 0:
            return new HotDeal2(in);
        default:
            return new Program(in);
        }
    }

    /**
     * Uses the same kind switch as createFromParcel, so the array type always matches the created
     * objects.
     */
    public final Object[] newArray(int size) {
        switch (kind) {
        case 0:
            return new HotDeal2[size];
        default:
            return new Program[size];
        }
    }

}
