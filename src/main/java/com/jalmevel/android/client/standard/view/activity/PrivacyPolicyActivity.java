/*
 * Privacy policy screen. The two-argument configureToolbar passes the first flag as both of the
 * base's first two parameters. onCreate builds a PrivacyPolicyLoader from this view, the
 * application context and the intent, keeping no reference to it. A failure is only logged and the
 * activity stays open.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.os.Bundle;

import app.flow.PrivacyPolicyLoader;
import app.contract.PrivacyPolicyView;
import app.ui.ToolbarBaseActivity;

public class PrivacyPolicyActivity extends ToolbarBaseActivity implements PrivacyPolicyView {

    public final void configureToolbar(boolean showNavigation, boolean showMenu) {
        this.configureToolbar(showNavigation, showNavigation, showMenu);
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(2131492914);

        try {
            new PrivacyPolicyLoader(this, this.getApplicationContext(), this.getIntent());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
