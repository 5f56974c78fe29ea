/*
 * Holds an integer kind plus address, subject and body strings, and writes them to a parcel as ids
 * 2 to 5 between a begin and a finish header.
 */
package barcode.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import mail.EmailCreator;
import parcelable.ParcelableBase;
import writer.ParcelWriter;

public final class Email extends ParcelableBase {
    @RecentlyNonNull
    public static final Parcelable.Creator CREATOR = new EmailCreator(1);
    public int kind;
    @RecentlyNonNull
    public String address;
    @RecentlyNonNull
    public String subject;
    @RecentlyNonNull
    public String body;

    public Email() {
    }

    @Override // ParcelableBase
    public final void writeToParcel(@RecentlyNonNull Parcel parcel, int i) {
        int header = ParcelWriter.beginHeader(parcel);
        // kind goes out as an int under id 2, ahead of the three strings; nothing here limits its
        // range.
        ParcelWriter.writeInt(parcel, 2, this.kind);
        ParcelWriter.writeString(parcel, 3, this.address);
        ParcelWriter.writeString(parcel, 4, this.subject);
        ParcelWriter.writeString(parcel, 5, this.body);
        ParcelWriter.finishHeader(header, parcel);
    }

    public Email(int kind, @RecentlyNonNull String address, @RecentlyNonNull String subject, @RecentlyNonNull String body) {
        this.kind = kind;
        this.address = address;
        this.subject = subject;
        this.body = body;
    }
}
