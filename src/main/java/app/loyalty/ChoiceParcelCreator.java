/*
 * Serves as the Parcel factory for two classes picked by kind: 0 reads a Campaign through its
 * Parcel constructor and any other value reads a Thumbnail, and newArray follows the same choice.
 */
package app.loyalty;

import android.os.Parcel;
import android.os.Parcelable;

final class ChoiceParcelCreator implements Parcelable.Creator {
    public ChoiceParcelCreator(int kind) {
        this.kind = kind;
    }

    public final int kind;

    public final Object createFromParcel(Parcel in) {
        switch (kind) {
        case 0:
            return new Campaign(in);
        default:
            return new Thumbnail(in);
        }
    }

    public final Object[] newArray(int size) {
        switch (kind) {
        case 0:
            return new Campaign[size];
        default:
            return new Thumbnail[size];
        }
    }

}
