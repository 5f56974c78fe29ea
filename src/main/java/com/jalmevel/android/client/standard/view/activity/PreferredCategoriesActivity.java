package com.jalmevel.android.client.standard.view.activity;

import android.os.Bundle;

import app.ui.ToolbarBaseActivity;

/**
 * Shows its own layout under a toolbar configured with all three flags true, and has no other
 * behaviour.
 */
public class PreferredCategoriesActivity extends ToolbarBaseActivity {
    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(2131492913);
        this.configureToolbar(true, true, true);
    }
}
