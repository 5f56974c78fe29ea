/*
 * Drives the terms-of-use screen. The constructor reads the intent to pick a mode, sets up the
 * toolbar and buttons, and loads the terms page into the WebView. accept and decline then either
 * return a result to the registration caller or continue on their own.
 */
package app.flow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.jalmevel.android.client.standard.R;
import com.jalmevel.android.client.standard.view.activity.TermsOfUseActivity;

import app.config.LocationProfile;
import app.settings.SettingsProvider;
import app.util.StringChecks;
import contract.TermsOfUseView;
import web.TermsWebViewClient;

public final class TermsOfUsePresenter {

    private TermsOfUseView activity;
    private boolean continueWithRegistration;
    private boolean fromRegistration;


    public TermsOfUsePresenter( TermsOfUseView activity, Context context, Intent intent) {
        this.activity = activity;
        LocationProfile profile = SettingsProvider.get( context );
        Bundle extras = intent.getExtras();
        // The RequestCode extra defaults to 0 when it is absent.
        int requestCode =intent.getIntExtra ( "RequestCode",0 );
        // Request code 10 marks a launch from registration. In that case the
        // continue-with-registration extra is not read.
        if ( 10 == requestCode ) {
            fromRegistration = true;
        }
        else if ( extras != null ) {
            continueWithRegistration = extras.getBoolean( "EXTRA_TAG_CONTINUE_WITH_REGISTRATION", false );
        }
        // This is true when extras are missing, lack the key, or hold false. It is false only when
        // the key is present and true.
        boolean disableHomeButtonInToolbar = extras == null || !extras.containsKey("disableHomeButtonInToolbar") || !extras.getBoolean( "disableHomeButtonInToolbar" );
        ((TermsOfUseActivity)activity).applyToolbarOptions( profile.isReady(), disableHomeButtonInToolbar );
        // The buttons are set up only for a signed-out user who is in either registration mode.
        if ( !profile.isReady() && (fromRegistration || continueWithRegistration)) {
            ( (TermsOfUseActivity)activity ).setupButtons();
        }

        // An empty profile URL falls back to the bundled asset page.
        String termsUrl = !StringChecks.isEmpty(profile.getTermsAndConditionsUrl()) ? profile.getTermsAndConditionsUrl() : "file:///android_asset/terms.html" ;

        WebView mWebViewSimple = (WebView ) (( TermsOfUseActivity)activity).findViewById( R.id.webview );
        mWebViewSimple.setWebViewClient( new TermsWebViewClient((TermsOfUseActivity)activity) );
        mWebViewSimple.loadUrl( termsUrl );
    }

    public final void accept() {
        if ( fromRegistration ) {
            TermsOfUseActivity termsOfUseActivity = (TermsOfUseActivity)activity;
            // Result code -1 equals Activity.RESULT_OK. The caller learns the choice from the
            // IsAccepted extra.
            Intent resultIntent = (new Intent())
                    .putExtra("IsAccepted", true);
            termsOfUseActivity
                    .setResult( -1, resultIntent);
            termsOfUseActivity.finish();
        } else {
            ( (TermsOfUseActivity)activity ).openRegister();

        }
    }

    public final void decline() {
        if ( fromRegistration ) {
            TermsOfUseActivity termsOfUseActivity = (TermsOfUseActivity)activity;
            // Decline also reports RESULT_OK. Only the IsAccepted extra, false here, tells it
            // apart from accept.
            Intent resultIntent = (new Intent()).putExtra("IsAccepted", false);
            termsOfUseActivity
                    .setResult(-1,  resultIntent);
            termsOfUseActivity.finish();
        } else {
            activity.finish();
        }
    }
}
