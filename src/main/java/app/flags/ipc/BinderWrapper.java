/*
 * Meets the IInterface contract by returning the wrapped binder from asBinder.
 */
package app.flags.ipc;

import android.os.IBinder;
import android.os.IInterface;

public class BinderWrapper implements IInterface {
    private final IBinder binder;

    protected BinderWrapper(IBinder iBinder) {
        this.binder = iBinder;
    }

    public final IBinder asBinder() {
        return this.binder;
    }
}
