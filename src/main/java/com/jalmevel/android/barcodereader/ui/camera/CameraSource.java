/*
 * Owns an android.hardware.Camera and moves its NV21 preview frames to a Vision detector. start
 * opens the camera through createCamera, which chooses size, frame rate, rotation, focus and flash
 * and registers four preallocated buffers, and then starts a FrameProcessor thread. The preview
 * callback passes each filled buffer to the processor, which wraps it in a Frame, calls the
 * detector away from the camera thread and gives the buffer back to the camera. stop must run
 * before start can open a new camera, and release ends the detector for good.
 */
package com.jalmevel.android.barcodereader.ui.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.google.android.gms.common.images.Size;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the camera and feeds its preview frames to a detector, with flash, focus mode, tap focus and
 * zoom control. Built by {@link CameraSourceBuilder}.
 */
public class CameraSource {
    private static final String TAG = "CameraSource";

    /**
     * Frames per second asked of the camera.
     */
    private static final float REQUESTED_FPS = 30.0f;

    private final Context context;
    private final Detector<?> detector;
    /**
     * Guards camera and the start, stop, zoom and focus calls. start and stop each run whole under
     * it, so a second caller waits for them to finish.
     */
    private final Object cameraLock = new Object();

    /**
     * Written under cameraLock.
     */
    private volatile Camera camera;

    /**
     * Configuration set before start. cameraId -1 means no camera was chosen and makes start fail
     * with IOException.
     */
    int cameraId = -1;
    /**
     * Only a target: choosePreviewSize picks the nearest size the camera supports.
     */
    int requestedPreviewWidth = 1024;
    int requestedPreviewHeight = 768;
    boolean autoFocusEnabled;
    String focusMode;
    String flashMode;

    /**
     * Frame rotation in quarter turns, 0 to 3, and the lens facing. setRotation fills both during
     * createCamera.
     */
    private int rotation;
    private int facing;
    /**
     * The preview size actually chosen. It stays null until the first start.
     */
    private Size previewSize;

    /**
     * The camera needs a surface even without a preview; kept here so it is not collected.
     */
    private SurfaceTexture dummySurfaceTexture;

    private Thread processingThread;
    private FrameProcessor frameProcessor;

    /**
     * The preview buffers and the image data the detector reads from them.
     */
    private final Map<byte[], ByteBuffer> bytesToByteBuffer = new IdentityHashMap<>();

    CameraSource(Context context, Detector<?> detector) {
        this.context = context;
        this.detector = detector;
    }

    /**
     * Opens the camera and starts showing its preview on the given surface and sending frames to
     * the detector. Does nothing when already started.
     *
     * @throws IOException when the camera cannot be opened or the surface cannot be used
     */
    public CameraSource start(SurfaceHolder surfaceHolder) throws IOException {
        synchronized (cameraLock) {
            // A second start while the camera is running keeps the open camera and returns at
            // once.
            if (camera != null) {
                return this;
            }
            camera = createCamera();
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
            startProcessing();
        }
        return this;
    }

    /**
     * Stops the preview and the frame processing and closes the camera; start may be called again.
     */
    public void stop() {
        synchronized (cameraLock) {
            if (frameProcessor != null) {
                // Clearing active wakes the processing thread if it is waiting for a frame, so the
                // join below can return. A thread busy in the detector finishes that frame first.
                frameProcessor.setActive(false);
            }
            if (processingThread != null) {
                try {
                    processingThread.join();
                } catch (InterruptedException e) {
                    Log.d(TAG, "Frame processing thread interrupted on release.");
                }
                processingThread = null;
            }
            // Forgetting the buffers makes setNextFrame skip any frame still delivered with an old
            // buffer.
            bytesToByteBuffer.clear();
            if (camera != null) {
                camera.stopPreview();
                // The callback and surfaces are detached before release, so the closed camera no
                // longer calls back or draws into them.
                camera.setPreviewCallbackWithBuffer(null);
                try {
                    camera.setPreviewTexture(null);
                    camera.setPreviewDisplay(null);
                } catch (Exception e) {
                    Log.e(TAG, "Failed to clear camera preview: " + e);
                }
                camera.release();
                camera = null;
            }
        }
    }

    /**
     * Stops the camera and releases the detector; the source cannot be started again.
     */
    public void release() {
        synchronized (cameraLock) {
            // stop runs first so that the processing thread has ended before the detector it calls
            // is released.
            stop();
            if (frameProcessor != null) {
                frameProcessor.release();
            }
        }
    }

    public Size getPreviewSize() {
        return previewSize;
    }

    /**
     * @return {@link Camera.CameraInfo#CAMERA_FACING_BACK} or
     * {@link Camera.CameraInfo#CAMERA_FACING_FRONT}
     */
    public int getCameraFacing() {
        return facing;
    }

    /**
     * Cancels a running focus, so a new focus area can be set.
     */
    public void cancelFocus() {
        synchronized (cameraLock) {
            if (camera != null) {
                camera.cancelAutoFocus();
            }
        }
    }

    /**
     * Zooms by a pinch scale factor: above 1 zooms in, below 1 out, within the camera's range.
     *
     * @return the new zoom level, or 0 when the camera is not running or cannot zoom
     */
    public int zoom(float scale) {
        synchronized (cameraLock) {
            if (camera == null) {
                return 0;
            }
            Camera.Parameters parameters = camera.getParameters();
            if (!parameters.isZoomSupported()) {
                Log.w(TAG, "Zoom is not supported on this device");
                return 0;
            }
            int maxZoom = parameters.getMaxZoom();
            // Zoom is worked in one-based levels. With maxZoom 30 and level 5, scale 1.2 gives 6 +
            // 1.2 × 3 = 9.6, which rounds to 10 and becomes level 9. Scale 0.5 gives 6 × 0.5 = 3,
            // which becomes level 2. Zooming in adds a step that grows with the range; zooming out
            // multiplies.
            int currentZoom = parameters.getZoom() + 1;
            float newZoom = scale > 1 ? currentZoom + scale * (maxZoom / 10f) : currentZoom * scale;
            int zoom = Math.round(newZoom) - 1;
            // Results outside 0 to maxZoom are pinned to the nearer end, so repeated pinches stop
            // at the limits.
            if (zoom < 0) {
                zoom = 0;
            } else if (zoom > maxZoom) {
                zoom = maxZoom;
            }
            parameters.setZoom(zoom);
            camera.setParameters(parameters);
            return zoom;
        }
    }

    private Camera createCamera() throws IOException {
        if (cameraId == -1) {
            throw new IOException("Could not find requested camera.");
        }
        Camera newCamera = Camera.open(cameraId);
        Camera.Parameters parameters = newCamera.getParameters();

        Camera.Size size = choosePreviewSize(parameters.getSupportedPreviewSizes());
        if (size == null) {
            // The camera opened above is released before throwing, so a failed start leaves no
            // camera held.
            newCamera.release();
            throw new IOException("Could not find suitable preview size.");
        }
        previewSize = new Size(size.width, size.height);
        parameters.setPreviewSize(size.width, size.height);

        // When the camera offers no ranges, its own default frame rate stays.
        int[] fpsRange = chooseFpsRange(parameters.getSupportedPreviewFpsRange());
        if (fpsRange != null) {
            parameters.setPreviewFpsRange(fpsRange[Camera.Parameters.PREVIEW_FPS_MIN_INDEX],
                    fpsRange[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
        }
        // NV21 is the format the buffers are sized for and the format the Frame is built with.
        parameters.setPreviewFormat(ImageFormat.NV21);

        setRotation(newCamera, parameters);

        // A requested mode wins when the camera supports it. Otherwise, with autofocus on,
        // continuous video focus is used if present, and failing both the camera's default stays.
        if (focusMode != null && parameters.getSupportedFocusModes() != null
                && parameters.getSupportedFocusModes().contains(focusMode)) {
            parameters.setFocusMode(focusMode);
        } else if (autoFocusEnabled && parameters.getSupportedFocusModes() != null
                && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        // The mode actually set, which may differ from the requested one.
        focusMode = parameters.getFocusMode();

        // A flash request the camera does not support leaves its current mode in place. The field
        // below then records the mode in effect, which may be null on cameras without flash.
        if (flashMode != null && parameters.getSupportedFlashModes() != null
                && parameters.getSupportedFlashModes().contains(flashMode)) {
            parameters.setFlashMode(flashMode);
        }
        flashMode = parameters.getFlashMode();

        newCamera.setParameters(parameters);

        // Four buffers let the camera fill frames while one frame waits and another is in the
        // detector. Each buffer comes back through addCallbackBuffer after use, and while none is
        // free the camera drops frames.
        newCamera.setPreviewCallbackWithBuffer(new PreviewCallback());
        newCamera.addCallbackBuffer(createPreviewBuffer(previewSize));
        newCamera.addCallbackBuffer(createPreviewBuffer(previewSize));
        newCamera.addCallbackBuffer(createPreviewBuffer(previewSize));
        newCamera.addCallbackBuffer(createPreviewBuffer(previewSize));
        return newCamera;
    }

    /**
     * Picks the supported size closest to the requested one.
     */
    private Camera.Size choosePreviewSize(List<Camera.Size> sizes) {
        if (sizes == null) {
            return null;
        }
        Camera.Size best = null;
        int minDiff = Integer.MAX_VALUE;
        for (Camera.Size size : sizes) {
            // The distance is the sum of the width and height differences. For 1024 by 768,
            // 1280×720 scores 256 + 48 = 304 and 800×600 scores 224 + 168 = 392, so 1280×720 wins.
            // Ties keep the earlier size, and an empty list gives null.
            int diff = Math.abs(size.width - requestedPreviewWidth) + Math.abs(size.height - requestedPreviewHeight);
            if (diff < minDiff) {
                best = size;
                minDiff = diff;
            }
        }
        return best;
    }

    /**
     * Picks the supported frame rate range closest to the requested rate.
     */
    private int[] chooseFpsRange(List<int[]> ranges) {
        if (ranges == null) {
            return null;
        }
        // Ranges are in thousandths of a frame per second, so 30 fps is 30000. A range of [15000,
        // 30000] scores 15000, while [30000, 30000] scores 0 and wins.
        int desired = (int) (REQUESTED_FPS * 1000.0f);
        int[] best = null;
        int minDiff = Integer.MAX_VALUE;
        for (int[] range : ranges) {
            int diff = Math.abs(desired - range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX])
                    + Math.abs(desired - range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
            if (diff < minDiff) {
                best = range;
                minDiff = diff;
            }
        }
        return best;
    }

    /**
     * Turns the preview upright for the display and notes the rotation of the frames.
     */
    private void setRotation(Camera camera, Camera.Parameters parameters) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int degrees = 0;
        // Maps the display's rotation constant to degrees, and any other value counts as 0.
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);
        int angle;
        int displayAngle;
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Example: a front camera mounted at 270 on a display at 0 gives angle 270 and display
            // angle 90. A back camera mounted at 90 gives 90 for both, which is rotation 1.
            angle = (cameraInfo.orientation + degrees) % 360;
            // The front camera's preview is mirrored.
            displayAngle = (360 - angle) % 360;
        } else {
            angle = (cameraInfo.orientation - degrees + 360) % 360;
            displayAngle = angle;
        }
        facing = cameraInfo.facing;
        // Frame rotation in quarter turns, as Frame.Builder.setRotation takes it.
        rotation = angle / 90;
        camera.setDisplayOrientation(displayAngle);
        // The frame angle is also set as the rotation parameter of captured pictures.
        parameters.setRotation(angle);
    }

    private byte[] createPreviewBuffer(Size size) {
        // NV21 uses 12 bits per pixel, so 1280×720 needs 11,059,200 bits, which is 1,382,400
        // bytes, plus one spare byte for 1,382,401.
        int bitsPerPixel = ImageFormat.getBitsPerPixel(ImageFormat.NV21);
        long sizeInBits = (long) size.getHeight() * size.getWidth() * bitsPerPixel;
        int bufferSize = (int) Math.ceil(sizeInBits / 8.0d) + 1;
        byte[] bytes = new byte[bufferSize];
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        // The map keys on the array object itself, so the array the camera hands back can be
        // matched to its wrapper.
        bytesToByteBuffer.put(bytes, buffer);
        return bytes;
    }

    private void startProcessing() {
        if (frameProcessor == null) {
            // The processor outlives stop and is reused by the next start, keeping its frame count
            // and start time. Only the thread is new each time.
            frameProcessor = new FrameProcessor();
        }
        frameProcessor.setActive(true);
        processingThread = new Thread(frameProcessor, "CameraSourceFrames");
        processingThread.start();
    }

    private final class PreviewCallback implements Camera.PreviewCallback {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // Runs on the camera's callback thread. It only hands the buffer over and never calls
            // the detector itself.
            frameProcessor.setNextFrame(data, camera);
        }
    }

    /**
     * Hands the newest preview frame to the detector on its own thread; frames that arrive while
     * the detector is busy are dropped and their buffers returned to the camera.
     */
    private final class FrameProcessor implements Runnable {
        /**
         * Timestamps count from the processor's creation in elapsed real time, which does not jump
         * when the wall clock changes.
         */
        private final long startTime = SystemClock.elapsedRealtime();
        private final Object lock = new Object();
        private boolean active = true;
        private long pendingTimeMillis;
        private int pendingFrameId = 0;
        private ByteBuffer pendingFrameData;

        void release() {
            detector.release();
        }

        void setActive(boolean active) {
            synchronized (lock) {
                this.active = active;
                lock.notifyAll();
            }
        }

        void setNextFrame(byte[] data, Camera camera) {
            synchronized (lock) {
                // An earlier frame that the processing thread has not taken yet is replaced: its
                // buffer goes back to the camera, so only the newest frame waits.
                if (pendingFrameData != null) {
                    camera.addCallbackBuffer(pendingFrameData.array());
                    pendingFrameData = null;
                }
                if (!bytesToByteBuffer.containsKey(data)) {
                    Log.d(TAG, "Skipping frame. Could not find ByteBuffer associated with the image data from the camera.");
                    return;
                }
                pendingTimeMillis = SystemClock.elapsedRealtime() - startTime;
                // Ids count accepted frames from 1. A frame replaced before processing has still
                // used up its id, so the ids that reach the detector can skip.
                pendingFrameId++;
                pendingFrameData = bytesToByteBuffer.get(data);
                lock.notifyAll();
            }
        }

        @Override
        public void run() {
            Frame outputFrame;
            ByteBuffer data;
            while (true) {
                synchronized (lock) {
                    // Waits until a frame arrives or stop clears active. The loop also covers
                    // spurious wakeups.
                    while (active && pendingFrameData == null) {
                        try {
                            lock.wait();
                        } catch (InterruptedException e) {
                            Log.d(TAG, "Frame processing loop terminated.", e);
                            return;
                        }
                    }
                    // Stopping wins over a pending frame, which is then left unprocessed.
                    if (!active) {
                        return;
                    }
                    outputFrame = new Frame.Builder()
                            .setImageData(pendingFrameData, previewSize.getWidth(), previewSize.getHeight(), ImageFormat.NV21)
                            .setId(pendingFrameId)
                            .setTimestampMillis(pendingTimeMillis)
                            .setRotation(rotation)
                            .build();
                    // The frame is built under the lock, and the buffer is then taken out of
                    // pending so setNextFrame cannot return it to the camera while the detector
                    // reads it.
                    data = pendingFrameData;
                    pendingFrameData = null;
                }
                try {
                    // The detector runs outside the lock, so new frames can be queued meanwhile.
                    // Any exception is logged and the loop carries on.
                    detector.receiveFrame(outputFrame);
                } catch (Throwable t) {
                    Log.e(TAG, "Exception thrown from receiver.", t);
                } finally {
                    // Not under cameraLock: stop() holds it while it waits for this thread.
                    Camera current = camera;
                    if (current != null) {
                        // The buffer goes back only to a camera that is still open. After stop,
                        // camera is null and the buffer is simply let go.
                        current.addCallbackBuffer(data.array());
                    }
                }
            }
        }
    }
}
