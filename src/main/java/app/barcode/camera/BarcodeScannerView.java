/*
 * Hosts a camera preview with a graphic overlay and runs barcode scanning on it, passing each
 * detection to a BarcodeListener. A host calls initialize first, which inflates the layout and
 * wires up the preview, the overlay and the gesture detectors. startCamera then checks the camera
 * permission and Play services, builds the camera source once and starts it in the preview.
 * Touches feed a pinch that zooms and a single tap that sets a focus area, reaching the Camera by
 * reflection on the camera source. The host activity must forward permission results to
 * onRequestPermissionsResult, and stop, resume and release pass lifecycle calls on to the preview.
 */
package app.barcode.camera;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.snackbar.Snackbar;
import com.jalmevel.android.barcodereader.ui.camera.CameraSourcePreview;
import com.jalmevel.android.barcodereader.ui.camera.GraphicOverlay;
import com.jalmevel.android.barcodereader.util.NoCameraFoundException;

import com.jalmevel.android.barcodereader.ui.camera.CameraSource;
import barcode.tracker.CameraUtils;
import dialog.AlertDialogBuilder;

import java.io.IOException;
import java.lang.reflect.Field;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;

public class BarcodeScannerView extends FrameLayout {
    int previewHeight;
    private CameraSourcePreview preview;
    CameraSource cameraSource;
    private GraphicOverlay graphicOverlay;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private BarcodeListener barcodeListener;
    /**
     * -1 means no camera was asked for by id, so startCamera opens one through openCamera with
     * requestedFps instead.
     */
    private int  requestedCameraId;
    private int requestedFps;
    private Dialog errorDialog;
    /**
     * Set by focusOnTap to whether the camera lists the continuous-picture focus mode; stays true
     * until a tap has checked.
     */
    boolean continuousFocus;
    boolean focusing;
    int previewWidth;
    private boolean detectMultiple;
    private boolean autoFocus;
    private boolean useFlash;
    private Camera.AutoFocusCallback autoFocusCallback;
    /**
     * Keeps startCamera from opening a second permission request while one is pending; cleared
     * when the result arrives.
     */
    private boolean permissionRequested;
    private int resolution;

    /**
     * The defaults set here are partly overwritten by initialize, which must run before the camera
     * is started or touch events arrive.
     */
    public BarcodeScannerView(final Context context, final AttributeSet set) {
        super(context, set);
        this.continuousFocus = true;
        this.focusing = false;
        this.autoFocus = true;
        this.useFlash = false;
        this.detectMultiple = true;
        this.requestedCameraId = -1;
        this.resolution = 0;
        this.autoFocusCallback = new FallbackSettings(this);
        this.permissionRequested = false;
    }

    /**
     * Returns true when the tap was handled, so the tap listener consumes it. Any throwable, such
     * as from a null camera source or a failing camera call, yields false instead. The tap
     * coordinates are passed on with the preview size to CameraUtils.setFocusArea.
     */
    static boolean focusOnTap(final BarcodeScannerView barcodeScannerView, float n, float n2) {
        try {
            // Marks a focus as in progress and cancels any pending autofocus on the source before
            // the new area is set.
            barcodeScannerView.focusing = true;
            barcodeScannerView.cameraSource.cancelFocus();
            final CameraSource cameraSource = barcodeScannerView.cameraSource;
            final int initialized = CameraUtils.DEFAULT_MODE;
            // The Camera is held in a private field of the camera source; only the first Camera-typed field is tried
            final Field[] declaredFields = CameraSource.class.getDeclaredFields();
            final int length = declaredFields.length;
            int i = 0;
            Camera camera = null;
            while (i < length) {
                final Field field = declaredFields[i];
                if (field.getType() == Camera.class) {
                    field.setAccessible(true);
                    try {
                        camera = (Camera)field.get(cameraSource);
                        if (camera != null) {
                            break;
                        }
                        camera = null;
                        break;
                    }
                    catch (IllegalAccessException ex) {
                        ex.printStackTrace();
                        camera = null;
                        break;
                    }
                }
                ++i;
            }
            if (camera != null) {
                final List<String> supportedFocusModes = camera.getParameters().getSupportedFocusModes();
                final Iterator<String> iterator = supportedFocusModes.iterator();
                // Starts false, so the flag is true only when continuous-picture is among the
                // supported modes; the match ignores case.
                boolean continuousFocus = false;
                while (iterator.hasNext()) {
                    if (iterator.next().equalsIgnoreCase("continuous-picture")) {
                        continuousFocus = true;
                        break;
                    }
                }
                barcodeScannerView.continuousFocus = continuousFocus;
                CameraUtils.setFocusArea(camera, n, n2, barcodeScannerView.preview.getWidth(), barcodeScannerView.preview.getHeight(), barcodeScannerView.autoFocusCallback);
                return true;
            }
        }
        catch (Throwable t) {
            Log.w("g", t);
            return false;
        }
        return true;
    }

    /**
     * If a source exists, starts it in the preview with the overlay. After an IOException the
     * source is released and set to null, so the next startCamera builds a fresh one.
     */
    private void startCameraSource() {
        if (this.cameraSource != null) {
            try {
                this.preview.start(this.cameraSource, this.graphicOverlay);
            }
            catch (IOException ex) {
                Log.e("g", "Unable to start camera source.", (Throwable)ex);
                ex.printStackTrace();
                this.cameraSource.release();
                this.cameraSource = null;
            }
        }
    }

    public final void clearOverlay() {
        this.graphicOverlay.clear();
    }

    /**
     * Runs its checks in order and returns at the first one that fails: preview size, camera
     * permission, then Play services. It builds a source only when none exists, so repeated calls
     * while one exists change nothing.
     */
    public final void startCamera() {
        // The source is sized from these dimensions, so nothing starts while either one is still
        // zero.
        if (this.previewWidth == 0 || this.previewHeight == 0) {
            return;
        }
        // Any result other than 0 (PERMISSION_GRANTED) means not granted. Request code 2 is the
        // only one onRequestPermissionsResult accepts.
        if (PermissionChecker.checkSelfPermission(this.getContext(), "android.permission.CAMERA") != 0) {
            if (!this.permissionRequested) {
                this.permissionRequested = true;
                Log.w("g", "Camera permission is not granted. Requesting permission");
                ActivityCompat.requestPermissions((Activity)this.getContext(), new String[] { "android.permission.CAMERA" }, 2);
            }
            return;
        }
        // Any status other than 0 (SUCCESS) builds the Play services error dialog once, caches it
        // and shows it only if it is not already on screen.
        final int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this.getContext());
        if (status != 0) {
            if (this.errorDialog == null) {
                this.errorDialog = GoogleApiAvailability.getInstance().getErrorDialog((Activity)this.getContext(), status, 9001, null);
            }
            if (!this.errorDialog.isShowing()) {
                this.errorDialog.show();
            }
            return;
        }
        if (this.cameraSource == null) {
            this.release();
            try {
                // An explicitly set camera id takes precedence; of the two factories, one takes
                // that id and the other takes the requested frame rate.
                if (this.requestedCameraId != -1) {
                    this.cameraSource = CameraUtils.createSource(this.getContext(), this.previewWidth, this.previewHeight, this.barcodeListener, this.graphicOverlay, this.resolution, this.autoFocus, this.useFlash, this.detectMultiple, this.requestedCameraId);
                }
                else {
                    this.cameraSource = CameraUtils.openCamera(this.getContext(), this.previewWidth, this.previewHeight, this.barcodeListener, this.graphicOverlay, this.resolution, this.autoFocus, this.useFlash, this.detectMultiple, this.requestedFps);
                }
            }
            catch (NoCameraFoundException ex) {
                ex.printStackTrace();
                this.showError(ex.getMessage());
            }
            this.startCameraSource();
        }
    }

    /**
     * Subclasses may override this; the text is inserted into the message of the dialog shown when
     * the permission can no longer be requested.
     */
    protected String getPermissionRationale() {
        return this.getContext().getString(2131820582);
    }

    /**
     * Must run before startCamera or any touch handling, because it creates the preview, the
     * overlay and both gesture detectors those use. It also fixes the scan settings: 3 requested
     * fps, resolution 256, multiple detection, autofocus on and flash off.
     */
    public final void initialize(final BarcodeListener barcodeListener) {
        this.requestedFps = 3;
        this.detectMultiple = true;
        final View inflate = ((LayoutInflater)this.getContext().getSystemService("layout_inflater")).inflate(2131492928, null);
        this.addView(inflate);
        this.resolution = 256;
        this.barcodeListener = barcodeListener;
        this.autoFocus = true;
        this.useFlash = false;
        this.preview = inflate.findViewById(2131296780);
        this.preview.prepare();
        this.graphicOverlay = inflate.findViewById(2131296555);
        this.preview.addOnLayoutChangeListener(new ProfileLoaderBuilder(this));
        this.preview.setErrorCallback(new CameraErrorHandler(this));
        this.gestureDetector = new GestureDetector(this.getContext(), (GestureDetector.OnGestureListener)new TapListener(this));
        this.scaleDetector = new ScaleGestureDetector(this.getContext(), (ScaleGestureDetector.OnScaleGestureListener)new ScaleListener(this));
    }

    public final void stop() {
        if (this.preview != null) {
            this.preview.stop();
        }
    }

    public final void resume() {
        if (this.preview != null) {
            this.preview.resume();
        }
    }

    /**
     * Handles only request code 2, the one used by startCamera. The flag is cleared first so a
     * later startCamera may ask again, and a granted first entry starts the camera.
     */
    public final void onRequestPermissionsResult(final int n, final int[] array) {
        if (n != 2) {
            return;
        }
        this.permissionRequested = false;
        if (array.length != 0 && array[0] == 0) {
            this.startCamera();
            return;
        }
        Log.e("g", "Camera permission not granted");
        final Activity activity = (Activity)this.getContext();
        // Without a rationale to show, a non-cancelable dialog explains the need and its button
        // closes the activity; otherwise the refusal is reported and the activity finishes at
        // once.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.CAMERA")) {
            Log.w("g", "The user has chosen the Don't ask again option or the device policy prohibits the app from having this permission!");
            final AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder((Context)activity, 0);
            alertDialogBuilder.setTitle(2131820779);
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setMessage(MessageFormat.format(this.getContext().getString(2131820669), new Object[] { this.getPermissionRationale() }));
            alertDialogBuilder.setPositiveButton(2131820941, new PermissionDialogListener(this, activity));
            alertDialogBuilder.create().show();
            return;
        }
        this.showError(activity.getString(2131820662));
        activity.finish();
    }

    public final void startPreview() {
        this.startCameraSource();
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent motionEvent) {
        // Both detectors are called before the results are combined, so each one sees every event;
        // with a short-circuit || the tap detector would miss events while a pinch was handled.
        final boolean onTouchEvent = this.scaleDetector.onTouchEvent(motionEvent);
        final boolean onTouchEvent2 = this.gestureDetector.onTouchEvent(motionEvent);
        return onTouchEvent || onTouchEvent2 || super.onTouchEvent(motionEvent);
    }

    public final void release() {
        if (this.preview != null) {
            this.preview.release();
        }
    }

    /**
     * startCamera only starts a source it has just built, so this extra call also starts a source
     * that already existed.
     */
    public final void restartCamera() {
        this.startCamera();
        this.startCameraSource();
    }

    /**
     * The error and dialog callbacks report through this method too.
     */
    protected void showError(final String s) {
        Snackbar.make(this, s, 0).show();
    }
}
