package maps.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base class for binder stubs. Incoming transactions are passed on to
 * {@link #dispatchTransact}.
 */
public class RemoteStub extends Binder implements IInterface {

    /**
     * Attaches this binder as the local implementation of the given interface descriptor.
     */
    protected RemoteStub(String descriptor) {
        // Registering this object lets queryLocalInterface return it, so callers in the same
        // process skip the proxy.
        attachInterface(this, descriptor);
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        // Codes above the last user call code are system transactions handled by Binder.
        if (code > 16777215) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // A token that does not match this stub's descriptor throws SecurityException before
            // dispatch.
            data.enforceInterface(getInterfaceDescriptor());
        }

        // System codes that Binder did not handle also fall through to here.
        return dispatchTransact(code, data, reply);
    }

    protected boolean dispatchTransact(int code, Parcel data, Parcel reply) {
        throw null;
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }
}
