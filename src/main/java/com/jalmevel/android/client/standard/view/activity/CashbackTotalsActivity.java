/*
 * Toolbar screen that sets its content view, turns on all three toolbar flags and then looks up a
 * CashbackTotalsFragment by id.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.os.Bundle;

import com.jalmevel.android.common.clients.view.fragment.CashbackTotalsFragment;

import app.ui.ToolbarBaseActivity;

public class CashbackTotalsActivity extends ToolbarBaseActivity {

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492894);
        configureToolbar(true, true, true);
        // The lookup by id works only after setContentView has inflated the content.
        CashbackTotalsFragment cashbackTotalsFragment =
                (CashbackTotalsFragment)this.getSupportFragmentManager().findFragmentById(2131296443);
    }
}
