package app.barcode.camera;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class TapListener extends GestureDetector.SimpleOnGestureListener {
    final BarcodeScannerView owner;

    TapListener(final BarcodeScannerView barcodeScannerView) {
        this.owner = barcodeScannerView;
    }

    /**
     * Passes confirmed single taps in raw screen coordinates to the view's tap-to-focus routine,
     * and falls back to default handling when it fails.
     */
    public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        if (BarcodeScannerView.focusOnTap(this.owner, motionEvent.getRawX(), motionEvent.getRawY())) {
            return true;
        }
        return super.onSingleTapConfirmed(motionEvent);
    }
}
