/*
 * Callback through which the scanner view hands over each detected barcode.
 */
package app.barcode.camera;

import com.google.android.gms.vision.barcode.Barcode;

public interface BarcodeListener
{
    void onBarcodeDetected(Barcode barcode);
}
