/*
 * Holds the remote object that a CameraUpdateFactory builder returns, and GoogleMap's camera
 * methods read it back through getRemote.
 */
package camera;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.IObjectWrapper;

public final class CameraUpdate {
    private final IObjectWrapper remote;

    CameraUpdate(IObjectWrapper remote) {
        // The only constructor rejects null and the field is final, so getRemote never returns
        // null.
        this.remote = (IObjectWrapper) Preconditions.checkNotNull(remote);
    }

    public final IObjectWrapper getRemote() {
        return this.remote;
    }
}
