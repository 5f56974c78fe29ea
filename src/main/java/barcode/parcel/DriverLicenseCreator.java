/*
 * Rebuilds a DriverLicense from a parcel written by DriverLicense.writeToParcel. readHeader gives
 * the object's end position, and the loop reads one tag at a time, keeping the strings whose ids
 * are 2 to 15 and skipping the rest. ensureAtEnd then checks that reading stopped at that end. The
 * fourteen locals are passed to the constructor by position, so their order must match its
 * parameter list exactly.
 */
package barcode.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import reader.ParcelReader;

public final class DriverLicenseCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        String name = null;
        String firstName = null;
        String middleName = null;
        String lastName = null;
        String prefix = null;
        String organization = null;
        String city = null;
        String state = null;
        String zip = null;
        String country = null;
        String street = null;
        String issueDate = null;
        String expiryDate = null;
        // Each local starts null and stays null if its id never appears. For example, a parcel
        // holding only ids 2 and 15 yields a license with just name and licenseNumber set.
        String licenseNumber = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The char cast keeps the tag's low 16 bits as the id, while the full tag goes to
            // readString and skipField.
            switch ((char) readInt) {
                case 2:
                    name = ParcelReader.readString(readInt, parcel);
                    break;
                case 3:
                    firstName = ParcelReader.readString(readInt, parcel);
                    break;
                case 4:
                    middleName = ParcelReader.readString(readInt, parcel);
                    break;
                case 5:
                    lastName = ParcelReader.readString(readInt, parcel);
                    break;
                case 6:
                    prefix = ParcelReader.readString(readInt, parcel);
                    break;
                case 7:
                    organization = ParcelReader.readString(readInt, parcel);
                    break;
                case 8:
                    city = ParcelReader.readString(readInt, parcel);
                    break;
                case 9:
                    state = ParcelReader.readString(readInt, parcel);
                    break;
                case 10:
                    zip = ParcelReader.readString(readInt, parcel);
                    break;
                case 11:
                    country = ParcelReader.readString(readInt, parcel);
                    break;
                case 12:
                    street = ParcelReader.readString(readInt, parcel);
                    break;
                case 13:
                    issueDate = ParcelReader.readString(readInt, parcel);
                    break;
                case 14:
                    expiryDate = ParcelReader.readString(readInt, parcel);
                    break;
                case 15:
                    licenseNumber = ParcelReader.readString(readInt, parcel);
                    break;
                default:
                    // skipField lets the loop continue past any id this reader does not handle.
                    ParcelReader.skipField(readInt, parcel);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(end, parcel);
        return new DriverLicense(name, firstName, middleName, lastName, prefix, organization, city, state, zip, country, street, issueDate, expiryDate, licenseNumber);
    }

    public final Object[] newArray(int i) {
        return new DriverLicense[i];
    }
}
