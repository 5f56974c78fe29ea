/*
 * Base for local polyline implementations, plus asInterface, which maps a binder to a
 * PolylineDelegate. A null binder gives null, a binder with a matching local interface attached is
 * returned as is, and any other binder is wrapped in a PolylineDelegateProxy.
 */
package maps.remote;

import android.os.IBinder;
import android.os.IInterface;

/** Stub class for implementations of the Polyline remote API. */
public abstract class PolylineDelegateStub extends RemoteStub implements PolylineDelegate {
  public static PolylineDelegate asInterface(IBinder binder) {
    if (binder == null) {
      return null;
    }
    IInterface possibleDelegate =
        binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IPolylineDelegate");
    return possibleDelegate instanceof PolylineDelegate
        ? (PolylineDelegate) possibleDelegate
        : new PolylineDelegateProxy(binder);
  }

  protected PolylineDelegateStub() {
    super("com.google.android.gms.maps.model.internal.IPolylineDelegate");
  }
}
