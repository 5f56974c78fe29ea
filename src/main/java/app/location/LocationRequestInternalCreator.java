/*
 * Rebuilds a LocationRequestInternal by walking numbered fields until the end offset returned by
 * validateHeader. Each recognized value is kept and unknown ids are skipped. Absent fields keep
 * the defaults null, false and Long.MAX_VALUE, which the constructor reads as "not supplied". A
 * parcel holding only field 1, as LocationRequestInternal writes it, therefore still builds a
 * complete request.
 */
package app.location;

import parcelio.ParcelReader;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationRequest;

import java.util.ArrayList;

public final class LocationRequestInternalCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateHeader(parcel);
        LocationRequest locationRequest = null;
        ArrayList clients = null;
        String str = null;
        String str2 = null;
        // Long.MAX_VALUE stays in place unless field 14 is present, and the constructor only
        // applies j when it differs from that value.
        long j = Long.MAX_VALUE;
        boolean z = false;
        boolean z2 = false;
        boolean z3 = false;
        boolean z4 = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The field id is the low 16 bits of the header, which the char cast keeps exactly.
            // The char literals below are ids 8, 9, 10, 12 and 13.
            char c = (char) header;
            if (c != 1) {
                if (c != 5) {
                    switch (c) {
                        case '\b':
                            z = ParcelReader.readBoolean(header, parcel);
                            break;
                        case '\t':
                            z2 = ParcelReader.readBoolean(header, parcel);
                            break;
                        case '\n':
                            str = ParcelReader.createString(header, parcel);
                            break;
                        case 11:
                            z3 = ParcelReader.readBoolean(header, parcel);
                            break;
                        case '\f':
                            z4 = ParcelReader.readBoolean(header, parcel);
                            break;
                        case '\r':
                            str2 = ParcelReader.createString(header, parcel);
                            break;
                        case 14:
                            j = ParcelReader.readLong(header, parcel);
                            break;
                        default:
                            // Ids this reader does not handle, such as 2, 3, 4, 6 and 7, are
                            // stepped over instead of causing a failure.
                            ParcelReader.skipField(header, parcel);
                            break;
                    }
                } else {
                    clients = ParcelReader.createTypedList(parcel, header, com.google.android.gms.common.internal.h.CREATOR);
                }
            } else {
                locationRequest = (LocationRequest) ParcelReader.createParcelable(parcel, header, LocationRequest.CREATOR);
            }
        }
        ParcelReader.ensureAtEnd(end, parcel);
        return new LocationRequestInternal(locationRequest, clients, z, z2, str, z3, z4, str2, j);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new LocationRequestInternal[size];
    }
}
