/*
 * Hosts the ScanCardFragment declared in its layout. Permission results that reach the activity
 * are passed on to that fragment after the base class handles them.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.os.Bundle;

import com.jalmevel.android.common.clients.view.fragment.ScanCardFragment;

import app.ui.ToolbarBaseActivity;

public class ScanCardActivity extends ToolbarBaseActivity {
    private ScanCardFragment scanCardFragment;

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(2131492918);
        this.configureToolbar(true, false, true);
        // The fragment is looked up once after setContentView, which inflates it, and is kept for
        // forwarding permission results.
        scanCardFragment = (ScanCardFragment)this.getSupportFragmentManager().findFragmentById(2131296903);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This needs onCreate to have found the fragment, otherwise the call fails on null.
        scanCardFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
