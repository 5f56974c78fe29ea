/*
 * Reads a PendingLocationUpdate by matching field ids 1 to 6 to the constructor arguments and
 * skipping any other id. Fields missing from the parcel stay null, and version stays 0.
 */
package app.location;

import parcelio.ParcelReader;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class PendingLocationUpdateCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateHeader(parcel);
        IBinder callbackBinder = null;
        IBinder listenerBinder = null;
        PendingIntent pendingIntent = null;
        String packageName = null;
        String tag = null;
        int version = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps only the low 16 bits of the header, which carry the field id.
            // Two headers that differ only above bit 15 therefore select the same case.
            switch ((char) header) {
                case 1:
                    version = ParcelReader.readInt(header, parcel);
                    break;
                case 2:
                    callbackBinder = ParcelReader.readBinder(header, parcel);
                    break;
                case 3:
                    listenerBinder = ParcelReader.readBinder(header, parcel);
                    break;
                case 4:
                    pendingIntent = (PendingIntent) ParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                    break;
                case 5:
                    packageName = ParcelReader.createString(header, parcel);
                    break;
                case 6:
                    tag = ParcelReader.createString(header, parcel);
                    break;
                default:
                    ParcelReader.skipField(header, parcel);
                    break;
            }
        }
        // After the loop has reached end, the constructor applies its own rules, such as
        // discarding packageName on API level 30 and above.
        ParcelReader.ensureAtEnd(end, parcel);
        return new PendingLocationUpdate(version, callbackBinder, listenerBinder, pendingIntent, packageName, tag);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new PendingLocationUpdate[size];
    }
}
