/*
 * Lists the marker operations reachable through a binder; every method declares RemoteException
 * because it may be carried out in another process.
 */
package maps.remote;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

/**
 * The remote API for the {@link Marker} overlay.
 */
public interface MarkerDelegate extends IInterface {

  void remove() throws RemoteException;

  void hideInfoWindow() throws RemoteException;

  LatLng getPosition() throws RemoteException;

  boolean isSameAs(MarkerDelegate other) throws RemoteException;

  int getIndex() throws RemoteException;
}
