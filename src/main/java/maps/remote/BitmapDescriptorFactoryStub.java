/*
 * Base for local implementations of the bitmap descriptor factory interface, plus asInterface,
 * which turns a binder into that interface. A null binder gives null. A binder with a matching
 * local interface attached is returned directly, and any other binder is wrapped in a
 * BitmapDescriptorFactoryProxy.
 */
package maps.remote;

import android.os.IBinder;
import android.os.IInterface;

public abstract class BitmapDescriptorFactoryStub extends RemoteStub implements
        BitmapDescriptorFactoryDelegate {

    public static BitmapDescriptorFactoryDelegate asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }

        IInterface possibleDelegate =
                binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
        return possibleDelegate instanceof BitmapDescriptorFactoryDelegate
                ? (BitmapDescriptorFactoryDelegate) possibleDelegate : new BitmapDescriptorFactoryProxy(binder);
    }

    protected BitmapDescriptorFactoryStub() {
        // The descriptor given here must match the one asInterface queries for, or local objects
        // would be wrapped in a proxy.
        super("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
    }
}
