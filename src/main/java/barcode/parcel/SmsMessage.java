/*
 * Holds a number string and a message body, and writes them to a parcel as ids 2 and 3 between a
 * begin and a finish header.
 */
package barcode.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import parcelable.ParcelableBase;
import writer.ParcelWriter;

public final class SmsMessage extends ParcelableBase {
    @RecentlyNonNull
    public static final Parcelable.Creator CREATOR = new messaging.SmsMessageCreator(2);
    @RecentlyNonNull
    public String number;
    @RecentlyNonNull
    public String body;

    public SmsMessage() {
    }

    @Override // ParcelableBase
    public final void writeToParcel(@RecentlyNonNull Parcel parcel, int i) {
        int header = ParcelWriter.beginHeader(parcel);
        ParcelWriter.writeString(parcel, 2, this.number);
        ParcelWriter.writeString(parcel, 3, this.body);
        ParcelWriter.finishHeader(header, parcel);
    }

    public SmsMessage(@RecentlyNonNull String number, @RecentlyNonNull String body) {
        this.number = number;
        this.body = body;
    }
}
