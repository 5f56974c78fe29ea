/*
 * Scans a visit QR code with the camera and reports it to the server. The BarcodeScannerView is
 * initialized with this presenter as its listener. On a detected code the presenter beeps,
 * releases the scanner and calls submitCode. Each submit puts a fresh ScanVisitTask on the shared
 * ScanVisitRequestCallback, so a retry resends that same code. Success goes to a
 * SwitchingResultCallback of kind 0, which finishes the screen. Activity lifecycle calls are
 * forwarded to the scanner.
 */
package app.flow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;

import api.ApiFactory;
import api.ErrorHandler;
import api.RemoteApi;
import app.barcode.camera.BarcodeListener;
import app.barcode.camera.BarcodeScannerView;
import app.config.Session;
import app.config.SessionFactory;
import app.scan.ScanVisitView;
import app.util.CollectionUtils;

import com.google.android.gms.vision.barcode.Barcode;

public final class ScanVisitQrPresenter implements BarcodeListener {
    private RemoteApi api;
    private Session preferences;
    private ErrorHandler request;
    private BarcodeScannerView lifecycle;
    private ToneGenerator toneGenerator;

    ScanVisitView activity;
    Context context;

    public ScanVisitQrPresenter(ScanVisitView view, Context context, BarcodeScannerView lifecycle) {
        this.activity = view;
        this.context = context;
        this.api = ApiFactory.create(context);
        // One error handler serves every submit; only its session task changes per code.
        this.request = new ScanVisitRequestCallback(view, new PresenterRunnable(1, this), view);
        this.preferences = SessionFactory.createSession(context);
        this.lifecycle = lifecycle;
        lifecycle.initialize(this);
    }

    final void submitCode(String code) {
        // The task is replaced before the request, so a retry always resends the code of this
        // call.
        request.setSession(new ScanVisitTask(this, code));
        try {
            api.reportVisit(new SwitchingResultCallback(0, this), request, code, preferences.getEmail());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 9001 with RESULT_OK starts the camera; every other result is ignored.
        if (requestCode == 9001 && resultCode == Activity.RESULT_OK) lifecycle.startCamera();
    }

    @Override
    public final void onBarcodeDetected(Barcode barcode) {
        String displayValue = barcode.displayValue;
        // Short beep to confirm the scan
        if (toneGenerator == null) {
            // The tone generator is created on first detection and reused until onStart releases
            // it.
            toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
        }
        // The beep plays even for an empty value, which is then dropped while scanning continues.
        toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP);
        if (!CollectionUtils.isEmpty(displayValue)) {
            // The scanner is released before the request is sent; an empty value skips both.
            lifecycle.release();
            submitCode(displayValue);
        }
    }

    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        lifecycle.onRequestPermissionsResult(requestCode, grantResults);
    }

    public final void onStart() {
        // Stops the scanner and frees the tone generator; the next detection builds a new one.
        lifecycle.stop();
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }

    public final void onResume() {
        lifecycle.startPreview();
    }

    public final void onPause() {
        lifecycle.stop();
    }

    static void restartScanner(ScanVisitQrPresenter presenter) {
        try {
            // Any exception from restarting the camera is discarded.
            presenter.lifecycle.restartCamera();
        } catch (Exception ignored) {
        }
    }
}
