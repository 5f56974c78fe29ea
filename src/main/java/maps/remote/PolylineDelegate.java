package maps.remote;

import android.os.IInterface;
import android.os.RemoteException;

import javax.annotation.Nullable;

/**
 * The remote API for the {@link Polyline} overlay.
 */
public interface PolylineDelegate extends IInterface {

  /**
   * Each call is a binder transaction and can throw RemoteException.
   */
  void remove() throws RemoteException;

  boolean isSameAs(@Nullable PolylineDelegate other) throws RemoteException;

  int getIndex() throws RemoteException;
}
