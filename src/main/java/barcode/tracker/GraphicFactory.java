/*
 * For each barcode a MultiProcessor starts tracking, creates a fresh BarcodeGraphic and wraps it
 * in a BarcodeTrackerCallback. Every graphic shares the same overlay, listener and label setting,
 * and the callback later adds the graphic to the overlay and removes it again.
 */
package barcode.tracker;

import com.jalmevel.android.barcodereader.ui.camera.GraphicOverlay;

import app.barcode.camera.BarcodeListener;

import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

final class GraphicFactory implements MultiProcessor.Factory<Barcode> {

  private GraphicOverlay overlay;

  private BarcodeListener listener;

  private boolean useLabel;

  GraphicFactory(GraphicOverlay overlay, BarcodeListener listener, boolean useLabel) {
    this.overlay = overlay;
    this.listener = listener;
    this.useLabel = useLabel;
  }

  @Override
  public final Tracker<Barcode> create(Barcode barcode) {
    // The barcode argument is not used here; the graphic first receives a barcode through the
    // tracker's onNewItem.
    BarcodeGraphic graphic = new BarcodeGraphic(overlay, listener, useLabel);
    return new BarcodeTrackerCallback(overlay, graphic);
  }
}
