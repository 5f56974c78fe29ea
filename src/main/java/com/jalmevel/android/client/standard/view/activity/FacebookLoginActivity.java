/*
 * Runs the Facebook sign-in screen as the FacebookLoginView. onCreate reads IsRegister and
 * referralCode from the intent and shows the progress state. It builds a FacebookLoginHelper,
 * registers it with LoginManager through a new CallbackManager, then builds a
 * FacebookLoginPresenter. onActivityResult sends request code 10 to the presenter: it restores the
 * bundle kept by setSavedState when the result reports IsAccepted and shows the login error
 * otherwise, while all other codes go to the CallbackManager. openProfile hands the account data
 * on to ProfileActivity.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import dialog.AlertDialogBuilder;
import app.flow.FacebookLoginHelper;
import app.flow.FacebookLoginPresenter;
import app.navigation.ActivityIntentBuilder;
import app.ui.ToolbarBaseActivity;
import app.rewards.Gender;
import app.contract.FacebookLoginView;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.jalmevel.android.client.standard.R;

public class FacebookLoginActivity extends ToolbarBaseActivity implements FacebookLoginView
{
    /**
     * Request code of the terms-acceptance result; onActivityResult treats every other code as a
     * Facebook login result.
     */
    private static final int ACCEPT_TERMS_REQUEST = 10;

    FacebookLoginHelper facebookPresenter;
    FacebookLoginPresenter openIdPresenter;
    /**
     * Bundle handed in by setSavedState, kept across recreation under "BundleState" and passed to
     * openIdPresenter.restoreState when the terms result reports acceptance.
     */
    private Bundle savedState;
    /**
     * Optional referral code from the launching intent; forwarded to ProfileActivity only when it
     * is non-null.
     */
    private String referralCode;

    TextView messageView;
    View loginButton;
    View progressView;
    private CallbackManager callbackManager;

    @Override
    public final void showMessage(int id)
    {
        // Replaces the progress indicator with the message text and makes the login button visible
        // again.
        progressView.setVisibility(View.GONE);
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(id);
        loginButton.setVisibility(View.VISIBLE);
    }

    public final void loginWithOpenId(String id, String email, String name, String gender)
    {
        openIdPresenter.onFacebookData(id, email, name, gender);
    }

    /**
     * Starts ProfileActivity with the account data as string extras and finishes this activity;
     * the int gender is converted through Gender.toValue before it is stored.
     */
    public final void openProfile(String openId, String email, String name, int gender)
    {
        Bundle bundle = new Bundle();

        bundle.putString("OpenId", openId);
        bundle.putString("OpenIdType", app.model.OpenIdTypes.b(1));
        bundle.putString("Email", email);
        bundle.putString("Name", name);
        bundle.putString("Gender", Gender.toValue(gender));

        if (referralCode != null)
        {
            bundle.putString("referralCode", referralCode);
        }

        ActivityIntentBuilder intentBuilder = new ActivityIntentBuilder(this, ProfileActivity.class);
        intentBuilder.setExtras(bundle);
        intentBuilder.setFinishCurrent(true);
        intentBuilder.start();
    }

    public final void setSavedState(Bundle extras)
    {
        savedState = extras;
    }

    public final void showConfirmDialog(boolean flag)
    {
        // Shows a non-cancelable dialog without a title, whose message is chosen by flag; both
        // button listeners receive the same flag.
        AlertDialogBuilder builder = new AlertDialogBuilder(this, 0);
        builder.setMessage(!flag ? 2131820972 : 2131820973);
        builder.setNegativeButton(2131821060, new FacebookLoginDialogNegativeListener(this, flag));
        builder.setPositiveButton(R.string.dialog_ok, new FacebookLoginDialogPositiveListener(this, flag));
        // Back and outside touches do not dismiss it, so only the two buttons close it.
        builder.setCancelable(false);
        Dialog dialog = builder.create();
        // The window feature is requested before show(), so the window is built without a title
        // bar.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == ACCEPT_TERMS_REQUEST)
        {
            // A null result intent, as delivered when the terms screen is left without setting a
            // result, counts as not accepted.
            boolean isAccepted = (data != null) ? data.getBooleanExtra("IsAccepted", false) : false;

            if (isAccepted)
            {
                openIdPresenter.restoreState(savedState);
            }
            else
            {
                openIdPresenter.showLoginError();
            }
        }
        else
        {
            // The CallbackManager was registered with facebookPresenter in onCreate, so Facebook
            // login results reach the helper through this call.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facebook_login);

        progressView = findViewById(R.id.progress);
        messageView = (TextView) findViewById(R.id.message);

        Bundle b = getIntent().getExtras();
        // Stays false when the intent carries no extras.
        boolean isRegister = false;

        if (b != null)
        {
            isRegister = b.getBoolean("IsRegister", false);
            referralCode = b.getString("referralCode");
        }

        // The screen starts busy: progress is shown and the message is hidden until showMessage
        // runs.
        messageView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);

        loginButton = findViewById(R.id.login_button);
        loginButton.setOnClickListener(new ActivityActionClickListener(this, 0));

        // If the helper cannot be built, onCreate returns early, so the callback registration, the
        // presenter and the state restore below are not set up.
        try
        {
            facebookPresenter = new FacebookLoginHelper(this, getApplicationContext());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return;
        }

        callbackManager = CallbackManager.Factory.create();

        // This registration is what lets callbackManager.onActivityResult pass the login success,
        // cancel or error on to facebookPresenter.
        LoginManager.getInstance().registerCallback(callbackManager, facebookPresenter);

        try
        {
            openIdPresenter = new FacebookLoginPresenter(this, getApplicationContext(), isRegister);
        }
        catch (Exception e)
        {
            Log.e(FacebookLoginActivity.class.getSimpleName(), "Cnnot create openIdFinishLoginPresenter", e);
            return;
        }

        // Runs last, so it is also skipped when either early return above is taken.
        if (savedInstanceState != null)
        {
            savedState = savedInstanceState.getBundle("BundleState");
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // Stored even when null; getBundle then returns null when the state is restored.
        outState.putBundle("BundleState", savedState);
        super.onSaveInstanceState(outState);
    }

}
