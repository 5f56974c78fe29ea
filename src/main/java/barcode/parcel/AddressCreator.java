/*
 * Rebuilds an Address from a parcel written by Address.writeToParcel. It reads the object's end
 * position from the header, then loops over tagged fields until the read position reaches that
 * end. Each known id fills its own local and every other id is skipped. Finally it checks that
 * reading stopped exactly at the end, and only then calls the seven-argument constructor.
 */
package barcode.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import reader.ParcelReader;

public final class AddressCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        String street = null;
        String city = null;
        String state = null;
        String zip = null;
        String country = null;
        String type = null;
        String formatted = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Casting the tag to char keeps its low 16 bits, which are the field id, while the
            // full tag is passed on to the readers. A field missing from the parcel leaves its
            // local null, so the Address gets null there.
            switch ((char) readInt) {
                case 2:
                    street = ParcelReader.readString(readInt, parcel);
                    break;
                case 3:
                    city = ParcelReader.readString(readInt, parcel);
                    break;
                case 4:
                    state = ParcelReader.readString(readInt, parcel);
                    break;
                case 5:
                    zip = ParcelReader.readString(readInt, parcel);
                    break;
                case 6:
                    country = ParcelReader.readString(readInt, parcel);
                    break;
                case 7:
                    type = ParcelReader.readString(readInt, parcel);
                    break;
                case 8:
                    formatted = ParcelReader.readString(readInt, parcel);
                    break;
                // Ids other than 2 to 8 are stepped over with skipField so that reading continues
                // at the next tag.
                default:
                    ParcelReader.skipField(readInt, parcel);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(end, parcel);
        return new Address(street, city, state, zip, country, type, formatted);
    }

    public final Object[] newArray(int i) {
        return new Address[i];
    }
}
