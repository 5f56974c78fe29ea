/*
 * Query form screen. onCreate builds a SendQueryPresenter and then attaches a click listener to
 * the submit view. If the presenter throws, the method returns early, so the view gets no
 * listener. Messages are shown as long toasts.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.os.Bundle;
import android.widget.Toast;

import app.flow.SendQueryPresenter;
import app.contract.SendQueryView;
import app.ui.ToolbarBaseActivity;

public class SendQueryActivity extends ToolbarBaseActivity implements SendQueryView {
    SendQueryPresenter queryPresenter;

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(2131492920);
        this.configureToolbar(true, false, true);

        try {
            this.queryPresenter = new SendQueryPresenter(this, this.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // The listener receives this activity and the code 1. It is attached only after the
        // presenter exists.
        this.findViewById(2131296924).setOnClickListener(new ActivityActionClickListener(this, 1));
    }

    @Override
    public final void showMessage(int messageId) {
        Toast.makeText(this, messageId, Toast.LENGTH_LONG).show();
    }
}
