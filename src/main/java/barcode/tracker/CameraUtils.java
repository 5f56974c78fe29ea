/*
 * Builds a camera source whose frames feed a barcode detector, and sets a touch-driven focus area
 * on a legacy Camera. buildSource creates the detector for the requested formats and attaches a
 * MultiProcessor whose GraphicFactory makes one graphic and tracker per tracked barcode. It also
 * warns when detector dependencies are unavailable and configures the CameraSourceBuilder.
 * openCamera first picks a camera index by facing and then calls buildSource, while createSource
 * passes its defaultCamera value through unchanged. setFocusArea maps a preview touch point into
 * the camera's -1000 to 1000 focus-area range and then starts an autofocus run.
 */
package barcode.tracker;

import app.barcode.camera.BarcodeListener;

import com.jalmevel.android.barcodereader.ui.camera.CameraSource;
import com.jalmevel.android.barcodereader.ui.camera.CameraSourceBuilder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.Log;
import android.widget.Toast;

import com.jalmevel.android.barcodereader.ui.camera.GraphicOverlay;
import com.jalmevel.android.barcodereader.util.NoCameraFoundException;

import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import java.util.ArrayList;

/**
 * Helper class for creating a camera source that feeds a barcode detector, and for setting the
 * camera focus area.
 */
public final class CameraUtils {

    public static final int DEFAULT_MODE = 0;

// ==============================================================================================
    // BUILDER
// ==============================================================================================

    private static CameraSource buildSource(
            Context context,
            int width,
            int height,
            BarcodeListener listener,
            GraphicOverlay overlay,
            int appendFormat,
            boolean useLabel,
            boolean autoFocus,
            boolean useFlash,
            int facingMode) {

        BarcodeDetector.Builder detectorBuilder = new BarcodeDetector.Builder(context);
        // appendFormat is a bitmask of Barcode format constants, so only those formats are
        // decoded.
        detectorBuilder.setBarcodeFormats(appendFormat);
        BarcodeDetector barcodeDetector = detectorBuilder.build();

        GraphicFactory barcodeFactory = new GraphicFactory(overlay, listener, useLabel);

        // For each barcode the MultiProcessor starts tracking, it asks barcodeFactory for a new
        // tracker, so each barcode gets its own graphic.
        barcodeDetector.setProcessor(new MultiProcessor.Builder<>(barcodeFactory).build());

        // When the detector is not operational, this only logs and may show a toast; the source is
        // still built and returned.
        if (!barcodeDetector.isOperational()) {

            Log.w("d", "Detector dependencies are not yet available.");

            IntentFilter lowStorageFilter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);

            // Registering a null receiver returns the current sticky broadcast for the filter, so
            // a non-null result means the device reports low storage.
            boolean hasLowStorage = context.registerReceiver(null, lowStorageFilter) != null;

            if (hasLowStorage) {
                // The same string resource is shown as a long toast and also written to the log.
                Toast.makeText(context, 2131820585, Toast.LENGTH_LONG).show();
                Log.w("d", context.getString(2131820585));
            }
        }

        // focusMode stays null when autoFocus is false and is passed unchanged to setFocusMode;
        // flashMode follows the same pattern with useFlash.
        String focusMode = null;

        if (autoFocus) {
            focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
        }

        String modeFlash = null;

        if (useFlash) {
            modeFlash = Camera.Parameters.FLASH_MODE_TORCH;
        }

        CameraSourceBuilder sourceBuilder = new CameraSourceBuilder(context, barcodeDetector);
        // The value given here is the index chosen by openCamera, or -1 when cases 1 and 2 find no
        // matching camera, or the caller's raw value when the call comes from createSource.
        sourceBuilder.setFacing(facingMode);
        sourceBuilder.setRequestedPreviewSize(width, height);
        // enableAutoFocus is called whatever autoFocus is; only the focus mode string depends on
        // that flag.
        sourceBuilder.enableAutoFocus();
        sourceBuilder.setFocusMode(focusMode);
        sourceBuilder.setFlashMode(modeFlash);
        return sourceBuilder.build();
    }

    @SuppressLint("InlinedApi")
    public static CameraSource openCamera(
            Context context,
            int width,
            int height,
            BarcodeListener listener,
            GraphicOverlay overlay,
            int appendFormat,
            boolean autoFocus,
            boolean useFlash,
            boolean useLabel,
            int defaultCamera) throws NoCameraFoundException {

        // A value of 0 ends the call with a NullPointerException before any camera is queried.
        if (defaultCamera == 0) {
            throw new NullPointerException();
        }

        // 1 looks for a back camera, 2 for a front camera; -1 is used when none is found.
        switch (defaultCamera) {
            // Returns the first back-facing camera in index order. For example, with index 0
            // front-facing and index 1 back-facing, index 1 is used. With no back camera,
            // buildSource receives -1 and no exception is thrown.
            case 1 -> {
                int id = -1;
                int number = Camera.getNumberOfCameras();
                // One CameraInfo object is reused and refilled by each getCameraInfo call.
                Camera.CameraInfo info = new Camera.CameraInfo();
                for (int i = 0; i < number; i++) {

                    Camera.getCameraInfo(i, info);

                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        return buildSource(context, width, height, listener, overlay, appendFormat, useLabel, autoFocus, useFlash, i);
                    }
                }
                return buildSource(context, width, height, listener, overlay, appendFormat, useLabel, autoFocus, useFlash, id);
            }
            // Mirrors case 1 for front-facing cameras, again falling back to -1 instead of
            // throwing.
            case 2 -> {
                int id = -1;
                int numberOfCameras = Camera.getNumberOfCameras();
                Camera.CameraInfo info = new Camera.CameraInfo();
                for (int i = 0; i < numberOfCameras; i++) {

                    Camera.getCameraInfo(i, info);

                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {

                        return buildSource(context, width, height, listener, overlay, appendFormat, useLabel, autoFocus, useFlash, i);
                    }
                }
                return buildSource(context, width, height, listener, overlay, appendFormat, useLabel, autoFocus, useFlash, id);
            }
            // Prefers a back camera, then tries a front camera, and throws only when neither
            // exists. With a single front-facing camera at index 0, the first loop leaves id at -1
            // and the second loop sets it to 0.
            default -> {
                int id = -1;

                int numberOfCameras = Camera.getNumberOfCameras();
                Camera.CameraInfo info = new Camera.CameraInfo();
                for (int i = 0; i < numberOfCameras; i++) {
                    Camera.getCameraInfo(i, info);

                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        id = i;
                        break;
                    }
                }
                if (id == -1) {

                    int numberOfCameras1 = Camera.getNumberOfCameras();
                    Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                    for (int i = 0; i < numberOfCameras1; i++) {

                        Camera.getCameraInfo(i, cameraInfo);

                        if (cameraInfo.facing
                                == Camera.CameraInfo.CAMERA_FACING_FRONT) {

                            id = i;
                            break;
                        }
                    }
                }
                if (id == -1) {

                    // sneakyThrow never returns; the throw keyword only lets the compiler treat
                    // this branch as ending here.
                    throw sneakyThrow(new NoCameraFoundException(context));
                }
                return buildSource(context, width, height, listener, overlay, appendFormat, useLabel, autoFocus, useFlash, id);
            }
        }
    }

    @SuppressLint("InlinedApi")
    public static CameraSource createSource(
            Context context,
            int width,
            int height,
            BarcodeListener listener,
            GraphicOverlay overlay,
            int appendFormat,
            boolean autoFocus,
            boolean useFlash,
            boolean useLabel,
            int defaultCamera) {

        // No camera lookup is done here, and a defaultCamera of 0 is accepted, unlike in
        // openCamera.
        return buildSource(context, width, height, listener, overlay, appendFormat, useLabel, autoFocus, useFlash, defaultCamera);
    }

    /**
     * Sets the camera focus area.
     */
    public static void setFocusArea(Camera mCamera,
                                    final float x, final float y,
                                    float previewWidth, float previewHeight,
                                    Camera.AutoFocusCallback callback) {

        // Any pending autofocus is cancelled before the focus mode and areas are changed, and a
        // new run is started at the end.
        mCamera.cancelAutoFocus();

        Camera.Parameters params = mCamera.getParameters();
        params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);

        // Focus areas are set only when the device supports at least one; otherwise only the focus
        // mode switches to auto.
        if (params.getMaxNumFocusAreas() > 0) {

            Log.i("d", "fancy !");

            // The focus rectangle is 100 units on each side, and the full range runs from -1000 to
            // 1000.
            float halfFocusRect = 50f;

            float halfImageWidth = 1000f;

            // The touch x is scaled from 0 to previewWidth onto -1000 to 1000. For example, x 540
            // of width 1080 gives finalX 0 and left -50, so the box spans -50 to 50.
            int finalX = Float.valueOf(x / previewWidth
                    * halfImageWidth * 2 - halfImageWidth).intValue();

            int left;

            // Near an edge, left is fixed at 900 or minus 950 instead of being centered on the
            // touch.
            if (Math.abs(finalX) + halfFocusRect > halfImageWidth) {
                // For x 1070 of width 1080, finalX is 981, and 981 plus 50 exceeds 1000, so left
                // becomes 900 and the box spans 900 to 1000.
                left = finalX > 0 ? (int) (halfImageWidth - 2 * halfFocusRect) : (int) (-halfImageWidth + halfFocusRect);
            } else {
                left = (int) (finalX - halfFocusRect);
            }

            // y is scaled onto the same -1000 to 1000 range using previewHeight, just as x uses
            // previewWidth.
            int finalY = Float.valueOf(y / previewHeight
                    * halfImageWidth*2 - halfImageWidth).intValue();

            int top;

            // Near an edge, top is fixed at 900 or minus 950 instead of being centered on the
            // touch.
            if (Math.abs(finalY) + halfFocusRect > halfImageWidth) {
                top = finalY > 0 ? (int) (halfImageWidth - 2 * halfFocusRect) : (int) (-halfImageWidth + halfFocusRect);
            } else {
                top = (int) (finalY - halfFocusRect);
            }

            // The rectangle is always 100 by 100, starting at the left and top computed above.
            Rect focusRect = new Rect((int) left, (int) top, (int) (left + 2 * halfFocusRect), (int) (top + 2 * halfFocusRect));

            ArrayList<Camera.Area> myFocusArea = new ArrayList<>();

            // A single area is used, with weight 800 on the Camera.Area scale of 1 to 1000.
            myFocusArea.add(new Camera.Area(focusRect, 800));

            params.setFocusAreas(myFocusArea);
        }

        // If setParameters fails, the exception is dropped and autofocus still starts with
        // whatever parameters the camera kept.
        try {

            mCamera.setParameters(params);

        } catch (Exception ignored) {
        }

        mCamera.autoFocus(callback);
    }

    /** Throws the given exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so any Throwable, including a checked one, leaves
        // here without being declared.
        throw (T) thrown;
    }
}
