/*
 * Toolbar screen for changing a PIN that acts as the PinView of a ChangePinPresenter. onCreate
 * builds the presenter, fills a message string with its session token and wires the confirm button
 * to a ChangePinClickListener holding the PIN input. The PinView methods toggle that button, show
 * or hide the progress view and show toasts.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;

import java.text.MessageFormat;

import contract.PinView;
import app.flow.ChangePinPresenter;
import app.ui.ToolbarBaseActivity;

public class ChangePinActivity extends ToolbarBaseActivity implements PinView {

    ChangePinPresenter pinController;
    /**
     * progressView and confirmButton are assigned at the end of onCreate. If building the
     * presenter throws, onCreate returns first and both stay null.
     */
    private View progressView;
    private View confirmButton;

    @Override
    public final void showMessage(int message) {
        // A duration of 1 is Toast.LENGTH_LONG.
        Toast.makeText(this, message, 1).show();
    }

    public final void disableConfirmButton() {
        this.confirmButton.setEnabled(false);
    }

    public final void enableConfirmButton() {
        this.confirmButton.setEnabled(true);
    }

    public final void hideProgress() {
        // 4 is View.INVISIBLE, so the progress view keeps its layout space; the 0 in showProgress
        // is View.VISIBLE.
        this.progressView.setVisibility(4);
    }

    public final void showProgress() {
        this.progressView.setVisibility(0);
    }


    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2131492898);
        this.configureToolbar(true, true, true);

        try {
            this.pinController = new ChangePinPresenter(this, this.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        TextView messageView = (TextView)this.findViewById(2131296457);
        String message = this.getString(2131820848);
        // MessageFormat.format fills the string resource's placeholders, with the session token as
        // argument 0.
        messageView.setText(MessageFormat.format(message, this.pinController.getSessionToken()));
        TextInputEditText pinInput = (TextInputEditText)this.findViewById(2131296458);
        this.progressView = this.findViewById(2131296617);
        this.confirmButton = this.findViewById(2131296456);
        this.confirmButton.setOnClickListener(new ChangePinClickListener(this, pinInput));
        messageView.requestFocus();
    }
}
