/*
 * Uses the base web view client's behaviour unchanged, bound to the terms of use screen.
 */
package web;

import com.jalmevel.android.client.standard.view.activity.TermsOfUseActivity;

import app.web.AppWebViewClient;

/**
 * Shows the terms of use; mail and phone links in them go to the apps that take them.
 */
public final class TermsWebViewClient extends AppWebViewClient {

    public TermsWebViewClient(TermsOfUseActivity activity) {
        super(activity);
    }
}
