/*
 * View that draws a set of Graphic objects over the camera preview, scaled from preview
 * coordinates to view size. Callers add, remove or clear graphics and set camera info under one
 * lock, then post an invalidate; onDraw recomputes scaleX and scaleY from canvas and preview sizes
 * and draws every graphic while still holding that lock.
 */
package com.jalmevel.android.barcodereader.ui.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import barcode.tracker.BarcodeGraphic;

import java.util.HashSet;
import java.util.Iterator;

public class GraphicOverlay extends View {

    /**
     * Guards the graphic set, focusedGraphic, preview size and facing, so onDraw never sees them
     * half-updated.
     */
    private final Object lock = new Object();
    private int previewWidth;
    private int previewHeight;
    float scaleX = 1.0f;
    float scaleY = 1.0f;
    int facing = 0;
    /**
     * Set to the first graphic added while none is focused; removing it leaves it null until the
     * next add.
     */
    private Graphic focusedGraphic;

    private HashSet graphics = new HashSet<>();
    
    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void clear() {
        synchronized (lock) {
            graphics.clear();
            focusedGraphic = null;
        }
        // Invalidation is posted outside the lock; postInvalidate queues the redraw on the UI
        // thread, so these methods can be called from any thread.
        postInvalidate();
    }

    public final void addGraphic(BarcodeGraphic graphic) {
        synchronized (lock) {
            graphics.add(graphic);
            if (focusedGraphic == null)
                focusedGraphic = graphic;
        }
        postInvalidate();
    }

    public final void removeGraphic(BarcodeGraphic graphic) {
        synchronized (lock) {
            graphics.remove(graphic);
            if (focusedGraphic != null && focusedGraphic.equals(graphic))
                focusedGraphic = null;
        }
        postInvalidate();
    }

    public final void setCameraInfo(int width, int height, int currentFacing) {
        synchronized (lock) {
            previewWidth = width;
            previewHeight = height;
            facing = currentFacing;
        }

        postInvalidate();
    }

    @Override 
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        synchronized (lock) {
            // Until setCameraInfo supplies a nonzero size the previous scale, initially 1, is
            // kept; a 1080-wide canvas over a 720-wide preview gives scaleX 1.5.
            if ((previewWidth != 0) && (previewHeight != 0)) {
                scaleX = (float) canvas.getWidth() / (float) previewWidth;
                scaleY = (float) canvas.getHeight() / (float) previewHeight;
            }

            Iterator iterator = graphics.iterator();

            while (iterator.hasNext()) {
                Graphic graphic = (Graphic) iterator.next();

                graphic.draw(canvas);
            }

        }
    }
}
