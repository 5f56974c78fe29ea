package camera;

import com.google.android.gms.common.internal.v_2;

public final class CameraUpdate {
    private final I1.c_2 remote;

    CameraUpdate(I1.c_2 remote) {
        // The wrapped handle is checked once here, so getRemote never returns null.
        this.remote = (I1.c_2) v_2.j(remote);
    }

    public final I1.c_2 getRemote() {
        return this.remote;
    }
}
