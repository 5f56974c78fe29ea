/*
 * Reports preview errors in the owning view's snackbar, telling a denied camera permission
 * (SecurityException) apart from any other failure.
 */
package app.barcode.camera;

import com.jalmevel.android.barcodereader.ui.camera.ErrorCallback;

final class CameraErrorHandler implements ErrorCallback {
    final BarcodeScannerView owner;

    CameraErrorHandler(BarcodeScannerView barcodeScannerView) {
        this.owner = barcodeScannerView;
    }

    @Override
    public final void onError(Exception e) {
        if (e instanceof SecurityException) {
            this.owner.showError("No permissions to use the camera, please go to Settings and allow the application's access to the camera.");
        } else {
            this.owner.showError("Error opening the camera, please check if another application is not using it in the background. If the prblem persists, please restart your phone.");
        }
    }
}
