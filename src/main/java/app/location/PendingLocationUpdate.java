/*
 * Holds a version, two raw binders, a PendingIntent, a package name and a tag, and writes them as
 * fields 1 to 6 in that order. The binders are stored and written exactly as given, with no
 * conversion to interfaces. On API level 30 and above every instance writes a null field 5, even
 * when the parcel it was read from carried a package name.
 */
package app.location;

import parcelbase.ParcelableBase;

import safeparcel.ParcelWriter;

import android.app.PendingIntent;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class PendingLocationUpdate extends ParcelableBase {
    public static final Parcelable.Creator CREATOR = new PendingLocationUpdateCreator();
    private final int version;
    private final IBinder callbackBinder;
    private final IBinder listenerBinder;
    private final PendingIntent pendingIntent;
    private final String packageName;
    private final String tag;

    /**
     * The creator calls this with whatever the parcel held: missing fields arrive as null and a
     * missing version as 0.
     */
    PendingLocationUpdate(int version, IBinder callbackBinder, IBinder listenerBinder, PendingIntent pendingIntent, String packageName, String tag) {
        this.version = version;
        this.callbackBinder = callbackBinder;
        this.listenerBinder = listenerBinder;
        this.pendingIntent = pendingIntent;
        // the package name is not kept on API level 30 and above
        this.packageName = Build.VERSION.SDK_INT >= 30 ? null : packageName;
        this.tag = tag;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel);
        ParcelWriter.writeInt(parcel, 1, this.version);
        ParcelWriter.writeBinder(parcel, 2, this.callbackBinder);
        ParcelWriter.writeBinder(parcel, 3, this.listenerBinder);
        ParcelWriter.writeParcelable(parcel, 4, this.pendingIntent, flags);
        ParcelWriter.writeString(parcel, 5, this.packageName);
        ParcelWriter.writeString(parcel, 6, this.tag);
        ParcelWriter.finishObject(start, parcel);
    }
}
