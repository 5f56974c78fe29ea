/*
 * Layout listener of BarcodeScannerView: on every layout it copies the view's current size into
 * the owner's previewWidth and previewHeight, then calls startCamera.
 */
package app.barcode.camera;

import android.view.View;

/**
 * Takes the preview size from each layout of the preview and starts the camera once the size is
 * known.
 */
final class ProfileLoaderBuilder implements View.OnLayoutChangeListener {
    final BarcodeScannerView owner;

    ProfileLoaderBuilder(final BarcodeScannerView barcodeScannerView) {
        this.owner = barcodeScannerView;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom,
                                     int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The size comes from the new bounds; for example, left 0 and right 1080 give a width of
        // 1080.
        this.owner.previewWidth = right - left;
        this.owner.previewHeight = bottom - top;
        // startCamera waits for a non-zero size and builds the camera source only once.
        this.owner.startCamera();
    }
}
