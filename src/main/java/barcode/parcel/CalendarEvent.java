/*
 * Holds an event's summary, location and integer status, and writes them to a parcel as ids 2, 3
 * and 4 between a begin and a finish header.
 */
package barcode.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import parcelable.ParcelableBase;
import writer.ParcelWriter;

public final class CalendarEvent extends ParcelableBase {
    @RecentlyNonNull
    public static final Parcelable.Creator CREATOR = new creators.CalendarEventCreator(1);
    @RecentlyNonNull
    public String summary;
    @RecentlyNonNull
    public String location;
    public int status;

    public CalendarEvent() {
    }

    @Override // ParcelableBase
    public final void writeToParcel(@RecentlyNonNull Parcel parcel, int i) {
        int header = ParcelWriter.beginHeader(parcel);
        ParcelWriter.writeString(parcel, 2, this.summary);
        ParcelWriter.writeString(parcel, 3, this.location);
        ParcelWriter.writeInt(parcel, 4, this.status);
        ParcelWriter.finishHeader(header, parcel);
    }

    /**
     * The constructor takes status before location, while the parcel order is summary, location,
     * status. Callers must pass arguments by this signature, not by the write order.
     */
    public CalendarEvent(@RecentlyNonNull String summary, int status, @RecentlyNonNull String location) {
        this.summary = summary;
        this.location = location;
        this.status = status;
    }
}
