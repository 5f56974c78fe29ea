/*
 * Carries camera animation outcomes for animateCameraWithCallback, mapping zzb to the callback's
 * onCancel and zzc to its onFinish.
 */
package camera;

import app.rpc.u;

final class MapLoadedAdapter extends u {
    private final CameraCallback listener;

    MapLoadedAdapter(CameraCallback cancellableCallback) {
        this.listener = cancellableCallback;
    }

    @Override
    public final void zzb() {
        this.listener.onCancel();
    }

    @Override
    public final void zzc() {
        this.listener.onFinish();
    }
}
