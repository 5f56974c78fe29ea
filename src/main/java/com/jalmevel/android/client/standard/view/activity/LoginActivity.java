/*
 * Login chooser screen that wires the nearby, email and Facebook buttons of its layout to their
 * own click listeners. Each listener receives this activity, and the first two are created with
 * action code 0.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.os.Bundle;

import app.ui.ToolbarBaseActivity;

import com.jalmevel.android.client.standard.R;

public class LoginActivity extends ToolbarBaseActivity
{

    public static final int DEFAULT_FLAG = 0;

    public LoginActivity() { }

    @Override
    protected void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_login);
        findViewById(R.id.nearby).setOnClickListener(new LoginOrReloadClickListener(this, 0));
        findViewById(R.id.emailLogin).setOnClickListener(new LoginClickListener(this, 0));
        findViewById(R.id.facebookLogin).setOnClickListener(new FacebookLoginButtonListener(this));
    }

}
