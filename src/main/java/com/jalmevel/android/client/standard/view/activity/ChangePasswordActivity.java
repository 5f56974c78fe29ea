/*
 * Toolbar screen that only sets its content view and turns on all three toolbar flags.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.os.Bundle;

import app.ui.ToolbarBaseActivity;

public class ChangePasswordActivity extends ToolbarBaseActivity {

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2131492897);
        this.configureToolbar(true, true, true);
    }
}
