/*
 * Email-and-password login screen that acts as the LoginView for a LoginPresenter. onCreate finds
 * both fields, mirrors an RTL configuration onto them and attaches a text watcher and an
 * editor-action listener to the password field. It then builds the presenter and hooks up the
 * submit button. The static helpers give classes in the same package access to the private fields.
 * submitLogin reads both fields and passes them, with the application context, to the presenter,
 * which reports back through showMessage, showProgress, hideProgress, enableSubmit and
 * showEmailError.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.account.LoginPresenter;
import app.view.LoginView;
import app.ui.ToolbarBaseActivity;

import com.jalmevel.android.client.standard.R;

public class LoginStandardActivity extends ToolbarBaseActivity implements LoginView
{

    private EditText emailField;
    private EditText passwordField;

    // UI references.
    private ProgressBar progressBar;
    private View submitButton;

    private LoginPresenter loginPresenter;

    static void clearEmailError(LoginStandardActivity activity)
    {
        activity.emailField.setError(null);
    }

    /**
     * Passes the entered email and password to the presenter.
     */
    static void submitLogin(LoginStandardActivity activity)
    {
        // The presenter is null if its construction in onCreate threw, and the call then does
        // nothing.
        if (activity.loginPresenter == null)
        {
            return;
        }

        // Store values at the time of the login attempt.
        String email = activity.emailField.getText().toString();
        // Both values are read as plain strings at click time, and empty strings are passed
        // through unchanged.
        String password = activity.passwordField.getText().toString();

        activity.loginPresenter.login(activity.getApplicationContext(), email, password);
    }

    @Override
    public void showMessage(int messageId)
    {
        Toast.makeText(this, messageId, Toast.LENGTH_LONG).show();
    }

    public void enableSubmit()
    {
        submitButton.setEnabled(true);
    }

    public void hideProgress()
    {
        // INVISIBLE rather than GONE, so the bar keeps its space and the form does not shift.
        progressBar.setVisibility(View.INVISIBLE);
    }

    public void showProgress()
    {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void showEmailError()
    {
        emailField.setError(getString(R.string.failed_user_email));
    }

    @Override
    protected void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_login_standard);
        configureToolbar(false, false, true);

        // Set up the login form.
        emailField = (EditText) findViewById(R.id.email);
        passwordField = (EditText) findViewById(R.id.password);

        // The fields are set to RTL explicitly only when the device configuration is RTL;
        // otherwise their own direction is left as it is.
        if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL)
        {
            emailField.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            passwordField.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }

        passwordField.addTextChangedListener(new LoginTextWatcher(this));
        passwordField.setOnEditorActionListener(new LoginEditorActionListener(this));

        // If the presenter cannot be built, onCreate returns before progressBar and submitButton
        // are looked up, so both stay null.
        try
        {
            loginPresenter = new LoginPresenter(this, getApplicationContext());
        }
        catch (Exception exc)
        {
            exc.printStackTrace();
            return;
        }

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        submitButton = findViewById(R.id.email_sign_in_button);
        submitButton.setOnClickListener(new SubmitClickListener(this, 0));
    }

}
