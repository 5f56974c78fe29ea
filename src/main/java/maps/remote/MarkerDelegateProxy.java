/*
 * Forwards marker calls as binder transactions with fixed codes. Each request holds the interface
 * token, and for isSameAs it also holds the other delegate. Replies are read as an int, a boolean
 * or a LatLng and then recycled. Calls with no result go through transactVoid, which recycles both
 * parcels.
 */
package maps.remote;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

/** Proxy class for interacting with the Marker remote API. */
public final class MarkerDelegateProxy extends RemoteProxy implements MarkerDelegate {

  MarkerDelegateProxy(IBinder binder) {
    super(binder, "com.google.android.gms.maps.model.internal.IMarkerDelegate");
  }

  @Override
  public final boolean isSameAs(MarkerDelegate other) throws RemoteException {
      Parcel parcel = this.createRequestParcel();
      ParcelHelper.writeStrongInterface(parcel, other);
      Parcel result = this.transactForReply(16, parcel);
      // The boolean comes back as an int, and any nonzero value means true.
      boolean value = result.readInt() != 0;
      result.recycle();
      return value;
  }

  @Override
  public final int getIndex() throws RemoteException {
      // The request parcel is created inline because transactForReply recycles it; only the
      // returned reply has to be recycled here.
      Parcel parcel = this.transactForReply(17, this.createRequestParcel());
      int index = parcel.readInt();
      parcel.recycle();
      return index;
  }

  @Override
  public final void remove() throws RemoteException {
      this.transactVoid(1, this.createRequestParcel());
  }

  @Override
  public final void hideInfoWindow() throws RemoteException {
      this.transactVoid(11, this.createRequestParcel());
  }

  @Override
  public final LatLng getPosition() throws RemoteException {
      Parcel result = this.transactForReply(4, this.createRequestParcel());
      // The LatLng is rebuilt from the reply with its CREATOR before the parcel is recycled.
      LatLng object = (LatLng) ParcelHelper.readCreatedParcelable(result, LatLng.CREATOR);
      result.recycle();
      return object;
  }
}
