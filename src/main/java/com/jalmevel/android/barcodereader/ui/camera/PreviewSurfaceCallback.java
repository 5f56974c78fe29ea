/*
 * Surface callback for CameraSourcePreview: it tracks whether the preview surface exists and
 * starts the preview as soon as one is created, reporting any start failure to the preview's error
 * listener.
 */
package com.jalmevel.android.barcodereader.ui.camera;

import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;

final class PreviewSurfaceCallback implements SurfaceHolder.Callback {
    final CameraSourcePreview preview;

    PreviewSurfaceCallback(CameraSourcePreview preview) {
        this.preview = preview;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        // The flag is set before start() so start runs with the surface already marked available.
        preview.surfaceAvailable = true;
        try {
            preview.start();
        } catch (SecurityException e) {
            Log.e("CameraSourcePreview", "Do not have permission to start the camera", e);
            if (preview.errorListener != null) {
                preview.errorListener.onError(e);
            }
        } catch (IOException e) {
            Log.e("CameraSourcePreview", "Could not start camera source.", e);
            if (preview.errorListener != null) {
                preview.errorListener.onError(e);
            }
        } catch (RuntimeException e) {
            Log.e("CameraSourcePreview", "Could not start camera source.", e);
            if (preview.errorListener != null) {
                preview.errorListener.onError(e);
            }
        }

    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        preview.surfaceAvailable = false;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }
}
