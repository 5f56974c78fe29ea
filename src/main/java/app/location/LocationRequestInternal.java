/*
 * Folds a legacy set of request options into one LocationRequest at construction and keeps only
 * that result. The constructor starts a builder from the given request, applies each supplied
 * option, then builds. Equality, hashing, text output and parcelling all delegate to the built
 * request.
 */
package app.location;

import parcelbase.ParcelableBase;

import safeparcel.ParcelWriter;
import safeparcel.WorkSourceHelper;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.WorkSource;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.location.LocationRequest;

import java.util.ArrayList;
import java.util.Iterator;

@Deprecated
public final class LocationRequestInternal extends ParcelableBase {
    public static final Parcelable.Creator CREATOR = new LocationRequestInternalCreator();
    LocationRequest locationRequest;

    LocationRequestInternal(LocationRequest locationRequest, ArrayList clients, boolean z, boolean z2, String str, boolean z3, boolean z4, String str2, long j) {
        com.google.android.gms.location.a_2 builder = new com.google.android.gms.location.a_2(locationRequest);
        // A null client list leaves the builder untouched. An empty list still calls h, passing
        // null. Otherwise every client is added to a new WorkSource, and h receives that
        // WorkSource.
        if (clients != null) {
            WorkSource workSource = null;
            if (!clients.isEmpty()) {
                workSource = new WorkSource();
                Iterator it = clients.iterator();
                while (it.hasNext()) {
                    com.google.android.gms.common.internal.h client = (com.google.android.gms.common.internal.h) it.next();
                    WorkSourceHelper.add(workSource, client.k, client.l);
                }
            }
            builder.h(workSource);
        }
        if (z) {
            builder.b();
        }
        if (z2) {
            builder.g();
        }
        // str takes precedence; str2 is applied only when str is null.
        if (str != null) {
            builder.f(str);
        } else if (str2 != null) {
            builder.f(str2);
        }
        if (z3) {
            builder.e();
        }
        if (z4) {
            builder.d();
        }
        // Long.MAX_VALUE is the creator's default and marks j as not supplied, so c is called only
        // for a real value.
        if (j != Long.MAX_VALUE) {
            builder.c(j);
        }
        this.locationRequest = builder.a();
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof LocationRequestInternal) && Objects.equal(this.locationRequest, ((LocationRequestInternal) obj).locationRequest);
    }

    @Override
    public final int hashCode() {
        return this.locationRequest.hashCode();
    }

    @Override
    public final String toString() {
        return this.locationRequest.toString();
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel);
        // Only the built request is written, as field 1, and the separate options are not written
        // back. Reading this parcel again therefore gives the same request with every option at
        // its default.
        ParcelWriter.writeParcelable(parcel, 1, this.locationRequest, flags);
        ParcelWriter.finishObject(start, parcel);
    }
}
