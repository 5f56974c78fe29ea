/*
 * Autofocus callback of BarcodeScannerView: it clears the owner's focusing flag and, when the
 * owner's continuousFocus flag is set, writes the continuous picture focus mode back into the
 * camera parameters.
 */
package app.barcode.camera;

import android.hardware.Camera;

/**
 * Ends a tap focus: once the camera reports the focus done, a camera that supports continuous
 * picture focus goes back to it, so the preview keeps refocusing by itself.
 */
final class FallbackSettings implements Camera.AutoFocusCallback {
    final BarcodeScannerView owner;

    FallbackSettings(final BarcodeScannerView barcodeScannerView) {
        this.owner = barcodeScannerView;
    }

    public final void onAutoFocus(final boolean success, final Camera camera) {
        this.owner.focusing = false;
        // The mode is switched back whether or not the focus succeeded.
        if (this.owner.continuousFocus) {
            final Camera.Parameters parameters = camera.getParameters();
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(parameters);
        }
    }
}
