/*
 * Carries one detected barcode: its format codes, raw and display text, raw bytes, corner points
 * and a set of typed payload objects. It writes them to a parcel as tagged fields 2 to 17. Each
 * payload object goes in through writeParcelable, so the parcel nests one block per payload inside
 * this object's header. Field ids follow the write order, not the declaration order: rawBytes is
 * declared third but written as id 16, and hasExtras is id 17.
 */
package barcode.parcel;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import creators.BarcodeCreator;
import parcelable.ParcelableBase;
import writer.ParcelWriter;

public final class Barcode extends ParcelableBase {
    @RecentlyNonNull
    public static final Parcelable.Creator CREATOR = new BarcodeCreator(1);
    public int format;
    @RecentlyNonNull
    public String rawValue;
    @RecentlyNonNull
    public byte[] rawBytes;
    @RecentlyNonNull
    public String displayValue;
    public int valueFormat;
    @RecentlyNonNull
    public Point[] cornerPoints;
    public boolean hasExtras;
    @RecentlyNonNull
    public Email email;
    @RecentlyNonNull
    public Phone phone;
    @RecentlyNonNull
    public UrlBookmark sms;
    @RecentlyNonNull
    public CalendarEvent calendarEvent;
    @RecentlyNonNull
    public SmsMessage contactInfo;
    @RecentlyNonNull
    public GeoPoint geoPoint;
    @RecentlyNonNull
    public PersonName personName;
    @RecentlyNonNull
    public ContactInfo driverLicense;
    @RecentlyNonNull
    public DriverLicense url;

    public Barcode() {
    }

    @Override // ParcelableBase
    public final void writeToParcel(@RecentlyNonNull Parcel parcel, int i) {
        int header = ParcelWriter.beginHeader(parcel);
        ParcelWriter.writeInt(parcel, 2, this.format);
        ParcelWriter.writeString(parcel, 3, this.rawValue);
        ParcelWriter.writeString(parcel, 4, this.displayValue);
        ParcelWriter.writeInt(parcel, 5, this.valueFormat);
        // Corner points go out as a typed array under id 6, passing the same flags value i on for
        // each Point.
        ParcelWriter.writeTypedArray(parcel, 6, this.cornerPoints, i);
        // Ids 7 to 15 carry the nine payload fields in the order email, phone, sms, calendarEvent,
        // contactInfo, geoPoint, personName, driverLicense, url. The flags value i is passed on,
        // so nested writes see the same flags as this object.
        ParcelWriter.writeParcelable(parcel, 7, this.email, i);
        ParcelWriter.writeParcelable(parcel, 8, this.phone, i);
        ParcelWriter.writeParcelable(parcel, 9, this.sms, i);
        ParcelWriter.writeParcelable(parcel, 10, this.calendarEvent, i);
        ParcelWriter.writeParcelable(parcel, 11, this.contactInfo, i);
        ParcelWriter.writeParcelable(parcel, 12, this.geoPoint, i);
        ParcelWriter.writeParcelable(parcel, 13, this.personName, i);
        ParcelWriter.writeParcelable(parcel, 14, this.driverLicense, i);
        ParcelWriter.writeParcelable(parcel, 15, this.url, i);
        ParcelWriter.writeByteArray(parcel, 16, this.rawBytes);
        ParcelWriter.writeBoolean(parcel, 17, this.hasExtras);
        ParcelWriter.finishHeader(header, parcel);
    }

    /**
     * Parameters follow the parcel's id order, 2 to 17, rather than the order in which the fields
     * are declared.
     */
    public Barcode(int format, @RecentlyNonNull String rawValue, @RecentlyNonNull String displayValue, int valueFormat, @RecentlyNonNull Point[] cornerPoints, @RecentlyNonNull Email email, @RecentlyNonNull Phone phone, @RecentlyNonNull UrlBookmark sms, @RecentlyNonNull CalendarEvent calendarEvent, @RecentlyNonNull SmsMessage contactInfo, @RecentlyNonNull GeoPoint geoPoint, @RecentlyNonNull PersonName personName, @RecentlyNonNull ContactInfo driverLicense, @RecentlyNonNull DriverLicense url, @RecentlyNonNull byte[] rawBytes, boolean hasExtras) {
        this.format = format;
        this.rawValue = rawValue;
        this.rawBytes = rawBytes;
        this.displayValue = displayValue;
        this.valueFormat = valueFormat;
        this.cornerPoints = cornerPoints;
        this.hasExtras = hasExtras;
        this.email = email;
        this.phone = phone;
        this.sms = sms;
        this.calendarEvent = calendarEvent;
        this.contactInfo = contactInfo;
        this.geoPoint = geoPoint;
        this.personName = personName;
        this.driverLicense = driverLicense;
        this.url = url;
    }
}
