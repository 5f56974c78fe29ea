package app.loyalty;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One creator type for two classes: kind 0 builds Deal and any other kind builds Program.
 */
final class DealProgramCreator implements Parcelable.Creator {
    public DealProgramCreator(int kind) {
        this.kind = kind;
    }

    public final int kind;

    public final Object createFromParcel(Parcel in) {
        switch (kind) {
        case 0:
            return new Deal(in);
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
            return new Deal[size];
        default:
            return new Program[size];
        }
    }

}
