package barcode.tracker;

import com.jalmevel.android.barcodereader.ui.camera.GraphicOverlay;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

final class BarcodeTrackerCallback extends Tracker<Barcode> {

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
  public final void onDone() {
    // Both lost and missed detections take the graphic off the overlay, and the next onUpdate adds
    // it back.
    overlay.removeGraphic(graphic);
  }

  /**
   * Removes the barcode graphic from the overlay.
   */
  @Override
  public final void onMissing(Detector.Detections<Barcode> detections) {
    overlay.removeGraphic(graphic);
  }

  /**
   * Passes the detected barcode to the graphic.
   */
  @Override
  public final void onNewItem(int id, Barcode barcode) {
    // Only the first detection sets the barcode and box; later updates re-add the graphic without
    // changing them.
    graphic.setBarcode(barcode);
  }

  /**
   * Adds the barcode graphic to the overlay.
   */
  @Override
  public final void onUpdate(Detector.Detections<Barcode> detections, Barcode barcode) {
    overlay.addGraphic(graphic);
  }
}
