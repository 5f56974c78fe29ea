/*
 * Drives a card-scanning screen that registers each scanned barcode as a card with the remote API.
 * The constructor hands itself to the BarcodeScannerView as listener, and lifecycle and permission
 * callbacks are passed on to that view. On each detection it beeps, releases the scanner and calls
 * addCard with the scanned text. The result goes to ScanResultCallback, which either finishes the
 * activity or restarts the camera through the static release helper; ScanStopTask, held by the
 * ErrorHandler, uses the same helper. The tone generator is created lazily and freed in onStop.
 */
package app.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;

import com.google.android.gms.vision.barcode.Barcode;

import api.ApiFactory;
import api.ErrorHandler;
import api.RemoteApi;
import app.barcode.camera.BarcodeListener;
import app.barcode.camera.BarcodeScannerView;
import app.util.CollectionUtils;
import app.view.ScanCardView;

public final class CardScanPresenter implements BarcodeListener {
    private RemoteApi cardService;
    /**
     * Package-private together with view so ScanResultCallback can reach the scanner and the
     * fragment.
     */
    BarcodeScannerView signInHelper;
    ScanCardView view;
    private ErrorHandler requestTask;
    private ToneGenerator toneGenerator;

    public CardScanPresenter(ScanCardView widget, Context context, BarcodeScannerView helper) {
        this.view = widget;
        this.cardService = ApiFactory.create(context);
        this.requestTask = new ErrorHandler("T", widget, new ScanStopTask(this));
        this.signInHelper = helper;
        helper.initialize(this);
    }

    /**
     * Static so ScanResultCallback and ScanStopTask can share it; any exception from restartCamera
     * is dropped here and not reported.
     */
    static void release(CardScanPresenter presenter) {
        try {
            presenter.signInHelper.restartCamera();
        } catch (Exception e) {

        }
    }

    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        this.signInHelper.onRequestPermissionsResult(requestCode, grantResults);
    }

    public final void onStop() {
        this.signInHelper.stop();
        if (this.toneGenerator != null) {
            this.toneGenerator.release();
            this.toneGenerator = null;
        }
    }

    public final void onStart() {
        this.signInHelper.startCamera();
    }

    public final void onResume() {
        this.signInHelper.resume();
    }

    @Override
    public final void onBarcodeDetected(Barcode barcode) {
        String value = barcode.displayValue;
        // Created on the first detection, and again on the next detection after onStop has
        // released it and set it to null.
        if (toneGenerator == null) {
            toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
        }
        toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP);

        // An empty value only beeps and leaves the scanner running. Otherwise the scanner is
        // released before the request, and ScanResultCallback restarts it unless the card was
        // accepted.
        if (!CollectionUtils.isEmpty(value)) {
            signInHelper.release();

            try {
                cardService.addCard(
                        new ScanResultCallback(this, value),
                        requestTask,
                        value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        BarcodeScannerView helper = signInHelper;
        // The camera restarts only for request code 9001 with RESULT_OK; every other result is
        // ignored.
        if (requestCode == 9001) {
            if (resultCode == Activity.RESULT_OK) {
                helper.startCamera();
            }
        }
    }
}
