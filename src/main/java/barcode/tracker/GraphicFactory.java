package barcode.tracker;

import com.jalmevel.android.barcodereader.ui.camera.GraphicOverlay;

import app.barcode.camera.BarcodeListener;

import vision.detect.Tracker;
import vision.detect.TrackerFactory;

final class GraphicFactory implements TrackerFactory {

  private GraphicOverlay overlay;

  private BarcodeListener listener;

  private boolean useLabel;

  GraphicFactory(GraphicOverlay overlay, BarcodeListener listener, boolean useLabel) {
    this.overlay = overlay;
    this.listener = listener;
    this.useLabel = useLabel;
  }

  /**
   * Each tracked barcode gets its own graphic and tracker. All of them share one overlay, one
   * listener and one label setting.
   */
  @Override
  public final Tracker createTracker(Object barcode) {
    BarcodeGraphic graphic = new BarcodeGraphic(overlay, listener, useLabel);
    return new BarcodeTrackerCallback(overlay, graphic);
  }
}
