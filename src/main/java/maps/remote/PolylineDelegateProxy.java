/*
 * Forwards polyline calls as binder transactions with fixed codes. remove sends only the interface
 * token. isSameAs also writes the other delegate and reads a nonzero int as true, and getIndex
 * reads an int reply. Each reply is recycled after it is read.
 */
package maps.remote;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Proxy class for interacting with the Polyline interface. */
public final class PolylineDelegateProxy extends RemoteProxy implements PolylineDelegate {
  PolylineDelegateProxy(IBinder binder) {
    super(binder, "com.google.android.gms.maps.model.internal.IPolylineDelegate");
  }

  @Override
  public final void remove() throws RemoteException {
    this.transactVoid(1, this.createRequestParcel());
  }

  @Override
  public final boolean isSameAs(PolylineDelegate other) throws RemoteException {
    Parcel parcel = this.createRequestParcel();
    ParcelHelper.writeStrongInterface(parcel, other);
    // The request is recycled inside transactForReply, so only the result parcel is recycled here.
    Parcel result = this.transactForReply(15, parcel);
    boolean value = result.readInt() != 0;
    result.recycle();
    return value;
  }

  @Override
  public final int getIndex() throws RemoteException {
    Parcel result = this.transactForReply(16, this.createRequestParcel());
    int index = result.readInt();
    result.recycle();
    return index;
  }
}
