/*
 * Exercises the visit scanner screen with Robolectric against a backend started for each test,
 * without decoding any camera frames. The first test takes the screen's BarcodeListener out of its
 * BarcodeScannerView by reflection and feeds it Barcode objects built by qrCode, then compares the
 * server store's visit history before and after each code. The second test registers a back camera
 * and grants the permission, fires the preview surface's callbacks by hand, and steps an
 * ActivityController through pause and resume to watch the preview's camera come and go. Both
 * tests read private state through AppLauncher.field.
 */
package com.jalmevel.android.client.standard;

import static com.jalmevel.android.client.standard.AppLauncher.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import app.barcode.camera.BarcodeListener;
import app.barcode.camera.BarcodeScannerView;

import com.google.android.gms.vision.barcode.Barcode;
import com.jalmevel.android.client.standard.view.activity.ScanVisitQrCodeActivity;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

/**
 * The visit job: the signed-in customer opens the scanner with the navigation screen's scan button;
 * each code the scanner reads (handed to the listener the screen gave its scanner view, where the
 * camera's detector hands over) goes to the backend stand-in: a bad code is refused and the scanner
 * stays open, a venue's code counts the visit and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VisitJobTest {

    @Test
    public void aVenuesCodeCountsTheVisitAndABadOneIsRefused() throws Exception {
        try (AutoCloseable server = AppLauncher.startBackend()) {
            Activity navigation = VenueJobTest.signInAndStart();
            navigation.findViewById(R.id.activity_navigation_qr_button).performClick();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            ScanVisitQrCodeActivity scan = Robolectric.buildActivity(ScanVisitQrCodeActivity.class, intent).setup().get();
            // The listener is a private field of the scanner view; calling it directly is how a
            // code reaches the screen without any camera frames.
            Field listener = BarcodeScannerView.class.getDeclaredField("barcodeListener");
            listener.setAccessible(true);
            BarcodeListener scanner = (BarcodeListener) listener.get(scan.findViewById(R.id.scan_visit_barcode_view));
            // The same list is read again after the scans, so its size here marks the index where
            // a new visit appears.
            List<?> history = (List<?>) field(field(server, "store"), "history");
            int before = history.size();

            // An unknown code gets the invalid-code toast, the screen stays open, and nothing is
            // added to the history.
            scanner.onBarcodeDetected(qrCode("VISIT-999-0000"));
            AppLauncher.settle();
            assertEquals(scan.getString(R.string.error_invalid_visit_qr_code), ShadowToast.getTextOfLatestToast());
            assertFalse(scan.isFinishing());
            assertEquals(before, history.size());

            // A venue's code adds one entry at index before, of type VISIT for Corner Café Centre,
            // and then the screen finishes.
            scanner.onBarcodeDetected(qrCode("VISIT-101-7f3a"));
            AppLauncher.settle();
            assertEquals(scan.getString(R.string.success_visit_registered), ShadowToast.getTextOfLatestToast());
            assertTrue(scan.isFinishing());
            Object visit = history.get(before);
            assertEquals("VISIT", field(visit, "type"));
            assertEquals("Corner Café Centre", field(visit, "venueName"));
        }
    }

    @Test
    public void theCameraClosesWhileTheScreenIsPausedAndOpensAgainOnResume() throws Exception {
        try (AutoCloseable server = AppLauncher.startBackend()) {
            // The device: a back camera, the camera permission granted.
            Camera.CameraInfo back = new Camera.CameraInfo();
            back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
            // Camera 0 is registered as facing back, and CAMERA is granted before the screen is
            // built, so the camera can be opened once the surface exists.
            ShadowCamera.addCameraInfo(0, back);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            Activity navigation = VenueJobTest.signInAndStart();
            navigation.findViewById(R.id.activity_navigation_qr_button).performClick();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            ActivityController<ScanVisitQrCodeActivity> scan = Robolectric.buildActivity(ScanVisitQrCodeActivity.class, intent).setup();
            ViewGroup preview = scan.get().findViewById(R.id.preview);
            // The window shows the preview's surface.
            SurfaceView surface = (SurfaceView) preview.getChildAt(0);
            // The surface is not created here without help, so each registered SurfaceHolder
            // callback is told surfaceCreated, and only then does the preview start.
            for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
                callback.surfaceCreated(surface.getHolder());
            }
            assertTrue(shadowOf((Camera) field(field(preview, "cameraSource"), "camera")).isPreviewing());

            // Pausing releases the camera and leaves the field null; resuming opens a camera again
            // and starts previewing without another surfaceCreated call.
            scan.pause();
            assertNull(field(field(preview, "cameraSource"), "camera"));
            scan.resume();
            assertTrue(shadowOf((Camera) field(field(preview, "cameraSource"), "camera")).isPreviewing());
        }
    }

    /** A QR code as the barcode detector reports it. */
    private static Barcode qrCode(String value) {
        // rawValue and displayValue carry the same text, so the screen gets the code whichever of
        // the two it reads.
        Barcode barcode = new Barcode();
        barcode.format = Barcode.QR_CODE;
        barcode.rawValue = value;
        barcode.displayValue = value;
        return barcode;
    }
}
