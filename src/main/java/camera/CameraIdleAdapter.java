/*
 * Wraps an OnCameraIdleListener for GoogleMap.setOnCameraIdleListener, and turns each zzb call
 * into one onCameraIdle call.
 */
package camera;

import app.rpc.j_2;

final class CameraIdleAdapter extends j_2 {
    final OnCameraIdleListener listener;

    CameraIdleAdapter(OnCameraIdleListener onCameraIdleListener) {
        this.listener = onCameraIdleListener;
    }

    @Override
    public final void zzb() {
        this.listener.onCameraIdle();
    }
}
