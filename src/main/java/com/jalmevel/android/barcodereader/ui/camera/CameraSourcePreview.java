/*
 * Lays out a SurfaceView child so the camera preview covers this view, and starts a CameraSource
 * on that surface. A start asked for through start(CameraSource, GraphicOverlay) or resume() stays
 * pending in startRequested until surfaceAvailable is also true. start() then opens the camera,
 * gives the overlay the upright preview size and facing, and clears the request. Every layout pass
 * retries a pending start through startSafely(), which reports failures to the ErrorCallback
 * instead of throwing. prepare() must run first, since start() draws on the surface it adds.
 */
package com.jalmevel.android.barcodereader.ui.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.google.android.gms.common.images.Size;

import java.io.IOException;

/**
 * Shows the preview of a {@link CameraSource}, scaled to fill this view, and sizes the graphic
 * overlay to it. The camera starts once both a start was asked for and the surface exists.
 */
public class CameraSourcePreview extends ViewGroup {
    static final int errorCode = 0;

    private SurfaceView surfaceView;
    private boolean startRequested;
    /**
     * Never set in this class; start() does nothing until it is true.
     */
    boolean surfaceAvailable;
    private CameraSource cameraSource;
    private GraphicOverlay overlay;
    ErrorCallback errorListener;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds the surface the preview is drawn on. Must be called once before starting.
     */
    public void prepare() {
        surfaceView = new SurfaceView(getContext());
        surfaceView.getHolder().addCallback(new PreviewSurfaceCallback(this));
        addView(surfaceView);
    }

    public void setErrorCallback(ErrorCallback callback) {
        this.errorListener = callback;
    }

    /**
     * Starts the given camera source, drawing into the overlay at the preview's size.
     *
     * @throws IOException when the camera cannot be started
     */
    public void start(CameraSource cameraSource, GraphicOverlay overlay) throws IOException {
        this.overlay = overlay;
        if (cameraSource == null) {
            // Runs before the field is replaced, so it stops the source held until now; that
            // source is not released.
            stop();
        }
        this.cameraSource = cameraSource;
        if (this.cameraSource != null) {
            // If the surface is not ready yet, the start stays pending and a later layout pass
            // performs it.
            startRequested = true;
            start();
        }
    }

    /**
     * Starts the camera if a start was asked for and the surface is there; otherwise the surface
     * callback calls this again.
     *
     * @throws IOException when the camera cannot be started
     */
    void start() throws IOException {
        if (startRequested && surfaceAvailable) {
            // If this throws, startRequested stays true, so the next layout pass tries again.
            cameraSource.start(surfaceView.getHolder());
            if (overlay != null) {
                Size size = cameraSource.getPreviewSize();
                int min = Math.min(size.getWidth(), size.getHeight());
                // For a 1280x720 preview the overlay gets 720x1280 in portrait and 1280x720 in
                // landscape.
                int max = Math.max(size.getWidth(), size.getHeight());
                // The preview is turned upright, so in portrait its width is the shorter side.
                if (isPortraitMode()) {
                    overlay.setCameraInfo(min, max, cameraSource.getCameraFacing());
                } else {
                    overlay.setCameraInfo(max, min, cameraSource.getCameraFacing());
                }
                overlay.clear();
            }
            startRequested = false;
        }
    }

    /**
     * Starts the camera source again after {@link #stop()}.
     */
    public void resume() {
        if (cameraSource == null) {
            return;
        }
        startRequested = true;
        // Failures go to the error callback here rather than being thrown to the caller.
        startSafely();
    }

    public void stop() {
        if (cameraSource != null) {
            // Keeps the source and leaves startRequested alone, so resume() can start it again.
            cameraSource.stop();
        }
    }

    /**
     * Releases the camera source; a new one must be started afterwards.
     */
    public void release() {
        if (cameraSource != null) {
            cameraSource.release();
            // Cleared so that resume() returns early until a new source is started.
            cameraSource = null;
        }
    }

    private void startSafely() {
        try {
            start();
        } catch (IOException | RuntimeException e) {
            Log.e("CameraSourcePreview", "Could not start camera source.", e);
            if (errorListener != null) {
                errorListener.onError(e);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // 320x240 is used when no source or preview size is known yet.
        int previewWidth = 320;
        int previewHeight = 240;
        if (cameraSource != null) {
            Size size = cameraSource.getPreviewSize();
            if (size != null) {
                previewWidth = size.getWidth();
                previewHeight = size.getHeight();
            }
        }
        // The preview size is given in landscape; swap it in portrait.
        if (isPortraitMode()) {
            int swap = previewWidth;
            previewWidth = previewHeight;
            previewHeight = swap;
        }
        int viewWidth = right - left;
        int viewHeight = bottom - top;
        // Scales the preview to cover the whole view, cropping what falls outside.
        float widthRatio = (float) viewWidth / (float) previewWidth;
        float heightRatio = (float) viewHeight / (float) previewHeight;
        int childWidth;
        int childHeight;
        int childXOffset = 0;
        int childYOffset = 0;
        // Example: a portrait view of 1080x2160 with a 1280x720 preview, swapped to 720x1280,
        // gives widthRatio 1.5 and heightRatio 1.6875, so the else branch sets 1215x2160 and
        // childXOffset (1215-1080)/2 = 67.
        if (widthRatio > heightRatio) {
            childWidth = viewWidth;
            childHeight = (int) ((float) previewHeight * widthRatio);
            childYOffset = (childHeight - viewHeight) / 2;
        } else {
            childWidth = (int) ((float) previewWidth * heightRatio);
            childHeight = viewHeight;
            childXOffset = (childWidth - viewWidth) / 2;
        }
        for (int i = 0; i < getChildCount(); ++i) {
            // The negative offset centres the oversized child; in the example it spans -67 to
            // 1148, cropping 67 px on the left and 68 px on the right.
            getChildAt(i).layout(-childXOffset, -childYOffset, childWidth - childXOffset, childHeight - childYOffset);
        }
        startSafely();
    }

    private boolean isPortraitMode() {
        return getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
