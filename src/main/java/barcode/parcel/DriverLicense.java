/*
 * Holds fourteen strings: name parts, a prefix, an organization, an address split into city,
 * state, zip, country and street, two date strings and a license number. writeToParcel tags them
 * with ids 2 to 15, in declaration order, between beginHeader and finishHeader.
 * DriverLicenseCreator reads those same ids back, so the two files have to change together.
 */
package barcode.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import parcelable.ParcelableBase;
import writer.ParcelWriter;

public final class DriverLicense extends ParcelableBase {
    @RecentlyNonNull
    public static final Parcelable.Creator CREATOR = new DriverLicenseCreator();
    @RecentlyNonNull
    public String name;
    @RecentlyNonNull
    public String firstName;
    @RecentlyNonNull
    public String middleName;
    @RecentlyNonNull
    public String lastName;
    @RecentlyNonNull
    public String prefix;
    @RecentlyNonNull
    public String organization;
    @RecentlyNonNull
    public String city;
    @RecentlyNonNull
    public String state;
    @RecentlyNonNull
    public String zip;
    @RecentlyNonNull
    public String country;
    @RecentlyNonNull
    public String street;
    /**
     * Dates are kept as plain strings; nothing here parses or checks their format, so whatever
     * text was stored is what gets written.
     */
    @RecentlyNonNull
    public String issueDate;
    @RecentlyNonNull
    public String expiryDate;
    @RecentlyNonNull
    public String licenseNumber;

    public DriverLicense() {
    }

    @Override // ParcelableBase
    public final void writeToParcel(@RecentlyNonNull Parcel parcel, int i) {
        // The address parts go out as city, state, zip and country, with street last as id 12. The
        // ids are set only by these calls, so reordering the field declarations would not change
        // them.
        int header = ParcelWriter.beginHeader(parcel);
        ParcelWriter.writeString(parcel, 2, this.name);
        ParcelWriter.writeString(parcel, 3, this.firstName);
        ParcelWriter.writeString(parcel, 4, this.middleName);
        ParcelWriter.writeString(parcel, 5, this.lastName);
        ParcelWriter.writeString(parcel, 6, this.prefix);
        ParcelWriter.writeString(parcel, 7, this.organization);
        ParcelWriter.writeString(parcel, 8, this.city);
        ParcelWriter.writeString(parcel, 9, this.state);
        ParcelWriter.writeString(parcel, 10, this.zip);
        ParcelWriter.writeString(parcel, 11, this.country);
        ParcelWriter.writeString(parcel, 12, this.street);
        ParcelWriter.writeString(parcel, 13, this.issueDate);
        ParcelWriter.writeString(parcel, 14, this.expiryDate);
        ParcelWriter.writeString(parcel, 15, this.licenseNumber);
        ParcelWriter.finishHeader(header, parcel);
    }

    /**
     * Parameters follow the same order as ids 2 to 15, and DriverLicenseCreator relies on that
     * when it passes its locals by position.
     */
    public DriverLicense(@RecentlyNonNull String name, @RecentlyNonNull String firstName, @RecentlyNonNull String middleName, @RecentlyNonNull String lastName, @RecentlyNonNull String prefix, @RecentlyNonNull String organization, @RecentlyNonNull String city, @RecentlyNonNull String state, @RecentlyNonNull String zip, @RecentlyNonNull String country, @RecentlyNonNull String street, @RecentlyNonNull String issueDate, @RecentlyNonNull String expiryDate, @RecentlyNonNull String licenseNumber) {
        this.name = name;
        this.firstName = firstName;
        this.middleName = middleName;
        this.lastName = lastName;
        this.prefix = prefix;
        this.organization = organization;
        this.city = city;
        this.state = state;
        this.zip = zip;
        this.country = country;
        this.street = street;
        this.issueDate = issueDate;
        this.expiryDate = expiryDate;
        this.licenseNumber = licenseNumber;
    }
}
