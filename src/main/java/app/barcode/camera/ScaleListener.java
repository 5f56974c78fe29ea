/*
 * Applies a pinch as a single zoom step on the owning view's camera source when the gesture ends.
 */
package app.barcode.camera;

import android.view.ScaleGestureDetector;

final class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
    final BarcodeScannerView owner;

    ScaleListener(final BarcodeScannerView barcodeScannerView) {
        this.owner = barcodeScannerView;
    }

    /**
     * Returning false lets the detector keep measuring from the start of the gesture, so the
     * factor read at the end covers the whole pinch.
     */
    public final boolean onScale(final ScaleGestureDetector scaleGestureDetector) {
        return false;
    }

    public final boolean onScaleBegin(final ScaleGestureDetector scaleGestureDetector) {
        return true;
    }

    public final void onScaleEnd(final ScaleGestureDetector scaleGestureDetector) {
        owner.cameraSource.zoom(scaleGestureDetector.getScaleFactor());
    }
}
