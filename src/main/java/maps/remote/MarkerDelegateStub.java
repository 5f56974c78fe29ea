/*
 * Base for local marker implementations, plus asInterface, which returns null for a null binder,
 * the local object when the binder has a matching local interface attached, and a
 * MarkerDelegateProxy otherwise.
 */
package maps.remote;

import android.os.IBinder;
import android.os.IInterface;

public abstract class MarkerDelegateStub extends RemoteStub implements MarkerDelegate {

  public static MarkerDelegate asInterface(IBinder binder) {
    if (binder == null) {
      return null;
    }
    IInterface possibleDelegate =
        binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
    return possibleDelegate instanceof MarkerDelegate
        ? (MarkerDelegate) possibleDelegate
        : new MarkerDelegateProxy(binder);
  }

  protected MarkerDelegateStub() {
    super("com.google.android.gms.maps.model.internal.IMarkerDelegate");
  }
}
