/*
 * Describes a deprecated request for location updates: a version, a LocationRequestInternal, a
 * PendingIntent, a tag and up to three callback binders. The constructor turns the raw binders
 * read from a parcel into typed interfaces, and writeToParcel turns them back into binders with
 * asBinder. A null binder therefore stays null through a round trip. The field ids written match
 * the ones LocationUpdateRequestCreator reads.
 */
package app.location;

import locationbinder.LocationCallbackBinder;
import locationbinder.LocationCallbackBinderStub;
import locationbinder.LocationListenerBinder;
import locationbinder.LocationListenerBinderStub;

import parcelbase.ParcelableBase;

import safeparcel.ParcelWriter;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

@Deprecated
public final class LocationUpdateRequest extends ParcelableBase {
    public static final Parcelable.Creator CREATOR = new LocationUpdateRequestCreator();
    private final int version;
    private final LocationRequestInternal request;
    private final LocationListenerBinder locationCallback;
    private final PendingIntent pendingIntent;
    private final LocationCallbackBinder removeCallback;
    private final FusedLocationListener listener;
    private final String tag;

    LocationUpdateRequest(int version, LocationRequestInternal request, IBinder callbackBinder, IBinder removeBinder, PendingIntent pendingIntent, IBinder listenerBinder, String tag) {
        this.version = version;
        this.request = request;
        FusedLocationListener fusedListener = null;
        // asInterface is reached only with a non-null binder; a missing binder leaves the callback
        // null.
        this.locationCallback = callbackBinder == null ? null : LocationListenerBinderStub.asInterface(callbackBinder);
        this.pendingIntent = pendingIntent;
        this.removeCallback = removeBinder == null ? null : LocationCallbackBinderStub.asInterface(removeBinder);
        if (listenerBinder != null) {
            // If the binder lives in this process and its local interface under this descriptor
            // already implements FusedLocationListener, that object is used directly. Any other
            // binder, including one from another process, is wrapped in a
            // FusedLocationListenerStub.
            IInterface localInterface = listenerBinder.queryLocalInterface("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
            fusedListener = localInterface instanceof FusedLocationListener ? (FusedLocationListener) localInterface : new FusedLocationListenerStub(listenerBinder);
        }
        this.listener = fusedListener;
        this.tag = tag;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel);
        ParcelWriter.writeInt(parcel, 1, this.version);
        ParcelWriter.writeParcelable(parcel, 2, this.request, flags);
        IInterface callback = this.locationCallback;
        ParcelWriter.writeBinder(parcel, 3, callback == null ? null : callback.asBinder());
        ParcelWriter.writeParcelable(parcel, 4, this.pendingIntent, flags);
        IInterface remove = this.removeCallback;
        ParcelWriter.writeBinder(parcel, 5, remove == null ? null : remove.asBinder());
        IInterface fusedListener = this.listener;
        // No field 7 is written; the tag goes out as field 8.
        ParcelWriter.writeBinder(parcel, 6, fusedListener != null ? fusedListener.asBinder() : null);
        ParcelWriter.writeString(parcel, 8, this.tag);
        ParcelWriter.finishObject(start, parcel);
    }
}
