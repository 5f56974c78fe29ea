/*
 * Password reset form driven by ResetPasswordPresenter through the ResetPasswordView methods. The
 * presenter toggles the email error, the submit button and the progress view. onCreate builds the
 * presenter before looking up the views, and the submit button's listener receives this activity.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.account.ResetPasswordPresenter;
import app.ui.ToolbarBaseActivity;
import app.view.ResetPasswordView;

public class ResetPasswordActivity extends ToolbarBaseActivity implements ResetPasswordView {
    private View submitButton;
    EditText emailField;
    private View progressView;
    ResetPasswordPresenter resetPresenter;

    @Override
    public final void showMessage(int messageId) {
        Toast.makeText(this, messageId, 1).show();
    }

    public final void clearError() {
        this.emailField.setError(null);
    }

    public final void disableSubmit() {
        this.submitButton.setEnabled(false);
    }

    public final void enableSubmit() {
        this.submitButton.setEnabled(true);
    }

    public final void hideProgress() {
        // 8 is View.GONE, so the progress view leaves the layout. showProgress passes 0,
        // View.VISIBLE.
        this.progressView.setVisibility(8);
    }

    public final void showEmailError() {
        // This sets a string resource as the error on the EditText itself. clearError removes it
        // by passing null.
        this.emailField.setError(this.getString(2131820703));
    }

    public final void showProgress() {
        this.progressView.setVisibility(0);
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(2131492917);

        // If the presenter cannot be built, the method returns without finishing: the layout stays
        // visible, but no view is looked up and the submit button gets no listener.
        try {
            this.resetPresenter = new ResetPasswordPresenter(this, this.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        this.emailField = (EditText)this.findViewById(2131296890);
        this.progressView = this.findViewById(2131296617);
        this.submitButton = this.findViewById(2131296891);
        this.submitButton.setOnClickListener(new ResetPasswordOrMapClickListener(this, 0));
    }
}
