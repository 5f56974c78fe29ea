/*
 * Collects camera settings for one detector by writing them straight into a CameraSource made in
 * the constructor, then hands that same object out from build(). Each setter returns the builder,
 * so calls can be chained in any order, and settings left unset keep the CameraSource's own
 * values.
 */
package com.jalmevel.android.barcodereader.ui.camera;

import android.content.Context;

import com.google.android.gms.vision.Detector;

/**
 * Sets up a {@link CameraSource} for a detector.
 */
public class CameraSourceBuilder {
    private final CameraSource cameraSource;

    public CameraSourceBuilder(Context context, Detector<?> detector) {
        if (context == null) {
            throw new IllegalArgumentException("No context supplied.");
        }
        if (detector == null) {
            throw new IllegalArgumentException("No detector supplied.");
        }
        // The source exists from construction on, so calling build() twice returns the same
        // instance, and a setter called after build() still changes it.
        this.cameraSource = new CameraSource(context, detector);
    }

    /**
     * Sets the id of the camera to open; -1 means no camera was found.
     */
    public CameraSourceBuilder setFacing(int cameraId) {
        // The value is stored as given with no range check, so -1 passes through unchanged.
        cameraSource.cameraId = cameraId;
        return this;
    }

    /**
     * Sets the preview size wanted; the camera's closest supported size is used.
     */
    public CameraSourceBuilder setRequestedPreviewSize(int width, int height) {
        // Zero or negative sides are refused, so 0x480 throws before either field changes.
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("Invalid preview size: " + width + "x" + height);
        }
        cameraSource.requestedPreviewWidth = width;
        cameraSource.requestedPreviewHeight = height;
        return this;
    }

    /**
     * Lets the camera focus by itself when no focus mode is set.
     */
    public CameraSourceBuilder enableAutoFocus() {
        // Nothing in this builder sets the flag back to false.
        cameraSource.autoFocusEnabled = true;
        return this;
    }

    /**
     * Sets a {@link android.hardware.Camera.Parameters} focus mode, or null for the default one.
     */
    public CameraSourceBuilder setFocusMode(String mode) {
        cameraSource.focusMode = mode;
        return this;
    }

    /**
     * Sets a {@link android.hardware.Camera.Parameters} flash mode, or null for the default one.
     */
    public CameraSourceBuilder setFlashMode(String mode) {
        cameraSource.flashMode = mode;
        return this;
    }

    public CameraSource build() {
        return cameraSource;
    }
}
