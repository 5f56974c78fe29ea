package barcode.tracker;

import com.jalmevel.android.barcodereader.ui.camera.GraphicOverlay;

import vision.detect.Tracker;

import barcode.parcel.Barcode;

final class BarcodeTrackerCallback extends Tracker {

  private GraphicOverlay overlay;

  private BarcodeGraphic graphic;

  BarcodeTrackerCallback(GraphicOverlay overlay, BarcodeGraphic graphic) {
    this.overlay = overlay;
    this.graphic = graphic;
  }

  /**
   * Removes the barcode graphic from the overlay.
   */
  @Override
  public final void onLost() {
    // Both lost and missed detections take the graphic off the overlay, and the next onUpdate adds
    // it back.
    overlay.removeGraphic(graphic);
  }

  /**
   * Removes the barcode graphic from the overlay.
   */
  @Override
  public final void onMissed() {
    overlay.removeGraphic(graphic);
  }

  /**
   * Passes the detected barcode to the graphic.
   */
  @Override
  public final void onCreate(Object barcode) {
    // Only the first detection sets the barcode and box; later updates re-add the graphic without
    // changing them. The cast fails for anything that is not a Barcode.
    graphic.setBarcode((Barcode) barcode);
  }

  /**
   * Adds the barcode graphic to the overlay.
   */
  @Override
  public final void onUpdate(Object barcode) {
    overlay.addGraphic(graphic);
  }
}
