/*
 * Draws a red stroked box around one detected barcode on a camera overlay, and optionally its raw
 * value as text. setBarcode stores the latest barcode, takes the axis-aligned box around its
 * corner points, maps each edge with translateX/translateY, notifies the listener when that box
 * lies strictly inside the overlay, and requests a redraw. draw then reads the stored barcode and
 * box. The barcode field is volatile, while boundingBox is a plain field written by setBarcode and
 * read by draw and isWithinBounds.
 */
package barcode.tracker;

import app.barcode.camera.BarcodeListener;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import com.jalmevel.android.barcodereader.ui.camera.GraphicOverlay;
import com.jalmevel.android.barcodereader.ui.camera.Graphic;

import com.google.android.gms.vision.barcode.Barcode;

import java.util.Arrays;
import java.util.List;

/**
 * Graphic instance for rendering barcode position, size, and value within an associated graphic
 * overlay view.
 */
public final class BarcodeGraphic extends Graphic {

  private volatile Barcode barcode;

  /**
   * Holds the box in translated overlay coordinates; it is null until setBarcode first receives a
   * non-null barcode.
   */
  private RectF boundingBox;

  private Paint boxPaint, textPaint;

  private BarcodeListener listener;

  private boolean showLabel;

  BarcodeGraphic(GraphicOverlay overlay, BarcodeListener listener, boolean showBarcode) {
    super(overlay);
    this.listener = listener;
    this.showLabel = showBarcode;

    boxPaint = new Paint();
    boxPaint.setColor(Color.RED);
    boxPaint.setStyle(Paint.Style.STROKE);
    boxPaint.setStrokeWidth(4f);

    textPaint = new Paint();
    textPaint.setColor(Color.RED);
    textPaint.setTextSize(36f);
  }

  /**
   * Checks whether the barcode is within the bounds of the overlay.
   */
  private boolean isWithinBounds() {
    // The comparisons are strict, so a box that touches or crosses any overlay edge (for example
    // left equal to 0) counts as outside. Such a box is neither drawn nor reported to the
    // listener.
    return boundingBox != null &&
            boundingBox.left > 0 &&
            boundingBox.top > 0 &&
            boundingBox.right < getOverlayWidth() &&
            boundingBox.bottom < getOverlayHeight();
  }

  @Override
  public final void draw(Canvas canvas) {

    // The volatile field is read once, so the null check and the later rawValue read use the same
    // barcode instance.
    Barcode detectedBarcode = barcode;

    if (detectedBarcode != null && isWithinBounds()) {

      canvas.drawRect(boundingBox, boxPaint);

      if (showLabel) {
        // The text starts at the box's left edge with its baseline on the box's bottom edge.
        canvas.drawText(detectedBarcode.rawValue, boundingBox.left, boundingBox.bottom,
                textPaint);
      }
    }
  }

  /**
   * Updates the barcode instance from the detection of the most recent frame, notifies the
   * listener when the barcode lies within the overlay and triggers a redraw.
   */
  final void setBarcode(Barcode detectedBarcode) {

    // A null barcode leaves the previous barcode and box in place and skips both the listener and
    // the redraw.
    if (detectedBarcode == null) return;

    barcode = detectedBarcode;

    // The extreme starting values let the first corner point set all four bounds. For example,
    // corners (10,20), (50,18), (52,60) and (12,62) give left 10, top 18, right 52 and bottom 62.
    int minX = Integer.MAX_VALUE;
    int maxX = Integer.MIN_VALUE;
    int minY  = Integer.MAX_VALUE;
    int maxY  = Integer.MIN_VALUE;

    List<Point> points = Arrays.asList(detectedBarcode.cornerPoints);

    for (Point point : points) {
      minX = Math.min(minX, point.x);
      maxX = Math.max(maxX, point.x);
      minY = Math.min(minY, point.y);
      maxY = Math.max(maxY, point.y);
    }

    Rect boundingBox = new Rect(minX, minY, maxX, maxY);

    RectF rect = new RectF(boundingBox);
    // Each edge is translated separately, so the stored box uses the coordinates that
    // isWithinBounds compares against the overlay width and height.
    rect.left = translateX(rect.left);
    rect.top = translateY(rect.top);
    rect.right = translateX(rect.right);
    rect.bottom = translateY(rect.bottom);

    this.boundingBox = rect;

    // This runs on every setBarcode call whose box lies inside, so the same barcode can be
    // reported more than once.
    if (listener != null && isWithinBounds()) {
      listener.onBarcodeDetected(detectedBarcode);
    }

    // Called only after the box has been replaced, so the redraw uses the new position.
    invalidate();
  }
}
