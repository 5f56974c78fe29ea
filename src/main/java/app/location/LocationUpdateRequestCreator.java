/*
 * Reads a LocationUpdateRequest field by field until the end offset from validateHeader. It keeps
 * ids 1 to 6 and 8 and skips all others. The raw binders are passed to the constructor, which
 * converts them into typed interfaces.
 */
package app.location;

import parcelio.ParcelReader;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class LocationUpdateRequestCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateHeader(parcel);
        LocationRequestInternal locationRequestInternal = null;
        IBinder callbackBinder = null;
        IBinder removeBinder = null;
        PendingIntent pendingIntent = null;
        IBinder listenerBinder = null;
        String tag = null;
        // version defaults to 1 when field 1 is absent, unlike the PendingLocationUpdate reader,
        // which defaults to 0.
        int version = 1;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Casting to char keeps the low 16 bits as the field id; '\b' is id 8 and '\t' is id
            // 9.
            switch ((char) header) {
                case 1:
                    version = ParcelReader.readInt(header, parcel);
                    break;
                case 2:
                    locationRequestInternal = (LocationRequestInternal) ParcelReader.createParcelable(parcel, header, LocationRequestInternal.CREATOR);
                    break;
                case 3:
                    callbackBinder = ParcelReader.readBinder(header, parcel);
                    break;
                case 4:
                    pendingIntent = (PendingIntent) ParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                    break;
                case 5:
                    removeBinder = ParcelReader.readBinder(header, parcel);
                    break;
                case 6:
                    listenerBinder = ParcelReader.readBinder(header, parcel);
                    break;
                // Ids 7 and 9 share the skip path with unknown ids. Because case '\b' is its own
                // label after default, id 8 still reaches its own branch.
                case 7:
                case '\t':
                default:
                    ParcelReader.skipField(header, parcel);
                    break;
                case '\b':
                    tag = ParcelReader.createString(header, parcel);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(end, parcel);
        return new LocationUpdateRequest(version, locationRequestInternal, callbackBinder, removeBinder, pendingIntent, listenerBinder, tag);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new LocationUpdateRequest[size];
    }
}
