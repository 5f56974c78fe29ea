package app.barcode.camera;

import barcode.parcel.Barcode;

/**
 * Receives each barcode found by the scanner.
 */
public interface BarcodeListener
{
    void onBarcodeDetected(Barcode barcode);
}
