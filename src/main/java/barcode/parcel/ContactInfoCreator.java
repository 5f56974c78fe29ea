/*
 * Rebuilds a ContactInfo from a parcel. It reads the header's end position, then walks the tagged
 * fields until that end, dispatching on the id held in each tag's low 16 bits. Nested values are
 * read with their own classes' creators: Address.CREATOR for the single address, and the Phone,
 * Email and ScanOptions creators for the arrays. ensureAtEnd closes the walk before the
 * constructor is called.
 */
package barcode.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import reader.ParcelReader;

public final class ContactInfoCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        Address address = null;
        String rawValue = null;
        String displayValue = null;
        Phone[] phones = null;
        Email[] emails = null;
        String[] urls = null;
        // Any id that never appears leaves its local null, so the ContactInfo gets null there,
        // arrays included.
        ScanOptions[] extras = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 2:
                    address = (Address) ParcelReader.readParcelable(parcel, readInt, Address.CREATOR);
                    break;
                case 3:
                    rawValue = ParcelReader.readString(readInt, parcel);
                    break;
                case 4:
                    displayValue = ParcelReader.readString(readInt, parcel);
                    break;
                case 5:
                    phones = (Phone[]) ParcelReader.readTypedArray(parcel, readInt, Phone.CREATOR);
                    break;
                case 6:
                    emails = (Email[]) ParcelReader.readTypedArray(parcel, readInt, Email.CREATOR);
                    break;
                case 7:
                    urls = ParcelReader.readStringArray(readInt, parcel);
                    break;
                case 8:
                    extras = (ScanOptions[]) ParcelReader.readTypedArray(parcel, readInt, ScanOptions.CREATOR);
                    break;
                default:
                    // Unrecognized ids are skipped so the loop can move on to the next tag.
                    ParcelReader.skipField(readInt, parcel);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(end, parcel);
        return new ContactInfo(address, rawValue, displayValue, phones, emails, urls, extras);
    }

    public final Object[] newArray(int i) {
        return new ContactInfo[i];
    }
}
