/*
 * Turns parcels back into Campaign objects and makes Campaign arrays of the requested size. The
 * stored kind does not change what either method builds.
 */
package app.loyalty;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator of Campaign parcels; kind 0 is the only kind that Campaign asks for.
 */
final class CampaignCreator implements Parcelable.Creator {
    public CampaignCreator(int kind) {
        this.kind = kind;
    }

    public final int kind;

    public final Object createFromParcel(Parcel in) {
        return new Campaign(in);
    }

    public final Object[] newArray(int size) {
        return new Campaign[size];
    }

}
