package camera;

import app.rpc.C_2;

import com.google.android.gms.maps.model.CameraPosition;

final class CameraChangeAdapter extends C_2 {
    final OnCameraChangeListener listener;

    CameraChangeAdapter(OnCameraChangeListener onCameraChangeListener) {
        this.listener = onCameraChangeListener;
    }

    @Override
    public final void I(CameraPosition cameraPosition) {
        this.listener.onCameraChange(cameraPosition);
    }
}
