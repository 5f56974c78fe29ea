/*
 * Visit QR scanning screen: a BarcodeScannerView from the layout is handed to
 * ScanVisitQrPresenter. The activity forwards activity results, permission results, pause and
 * resume to the presenter and shows its messages as toasts. A click listener on a layout view
 * receives this activity.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import app.barcode.camera.BarcodeScannerView;
import app.flow.ScanVisitQrPresenter;
import app.ui.ToolbarBaseActivity;
import app.scan.ScanVisitView;

public class ScanVisitQrCodeActivity extends ToolbarBaseActivity implements ScanVisitView {
    private ScanVisitQrPresenter qrScanner;

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes only to the presenter; super.onActivityResult is not called.
        this.qrScanner.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(2131492919);
        this.configureToolbar(true, false, true);
        this.findViewById(2131296905).setOnClickListener(new ScanFinishOrVenuesClickListener(this, 0));
        // The scanner view is looked up before the presenter is built, because the presenter
        // receives it in its constructor.
        BarcodeScannerView barcodeScannerView = (BarcodeScannerView)this.findViewById(2131296904);

        // If the presenter fails the activity finishes, and the lifecycle methods below skip the
        // missing presenter.
        try {
            this.qrScanner = new ScanVisitQrPresenter(this, this.getApplicationContext(), barcodeScannerView);
        } catch (Exception e) {
            e.printStackTrace();
            this.finish();
        }

    }

    @Override
    public final void onDestroy() {
        // The presenter's start method is invoked from the destroy callback; its pause and resume
        // methods come from the pause and resume callbacks.
        if (this.qrScanner != null) this.qrScanner.onStart();
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The presenter is paused after super.onPause, and resumed after super.onResume.
        if (this.qrScanner != null) this.qrScanner.onPause();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Unlike the lifecycle methods, this does not check for a null presenter and does not call
        // super.
        this.qrScanner.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.qrScanner != null) this.qrScanner.onResume();
    }

    @Override
    public final void showMessage(int messageId) {
        // The toast uses the application context, so it does not depend on this activity's window.
        Toast.makeText(this.getApplicationContext(), messageId, Toast.LENGTH_LONG).show();
    }
}
