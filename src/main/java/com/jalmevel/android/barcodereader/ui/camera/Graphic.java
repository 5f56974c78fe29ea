/*
 * Base class for shapes painted on a GraphicOverlay: subclasses implement draw and map
 * preview-frame coordinates to view pixels through translateX and translateY, which read the scale
 * and facing the overlay sets in each onDraw.
 */
package com.jalmevel.android.barcodereader.ui.camera;

import android.graphics.Canvas;

public abstract class Graphic {
    private GraphicOverlay overlay;

    public abstract void draw(Canvas canvas);


    public Graphic(GraphicOverlay overlay) {
        this.overlay = overlay;
    }

    // Mirrored horizontally when facing == 1
    public final float translateX(float x) {
        // Example: overlay width 1080, scaleX 1.5 and x 100 give 930 when mirrored and 150
        // otherwise.
        return overlay.facing == 1 ?
                (float) overlay.getWidth() - x * overlay.scaleX :
                x * overlay.scaleX;
    }

    public final float translateY(float y) {
        return y * overlay.scaleY;
    }

    public final void invalidate() {
        overlay.postInvalidate();
    }

    public final int getOverlayWidth() {
        return overlay.getWidth();
    }

    public final int getOverlayHeight() {
        return overlay.getHeight();
    }
}
