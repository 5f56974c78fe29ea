/*
 * Sets up the privacy policy screen within its constructor: it configures the toolbar, then loads
 * the policy into the screen's WebView. The URL comes from settings when it is non-empty, and a
 * bundled asset page is used otherwise.
 */
package app.flow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import app.config.LocationProfile;
import app.contract.PrivacyPolicyView;
import app.settings.SettingsProvider;
import app.util.CollectionUtils;
import app.web.AppWebViewClient;

import com.jalmevel.android.client.standard.view.activity.PrivacyPolicyActivity;

public final class PrivacyPolicyLoader {
    private LocationProfile settings;

    public PrivacyPolicyLoader(PrivacyPolicyView policyView, Context context, Intent intent) {
        this.settings = SettingsProvider.get(context);
        Bundle extras = intent.getExtras();
        // The home button is disabled only when the extra is present and true. With no extras or a
        // false value it stays enabled.
        boolean enableHomeButton = extras == null || !extras.containsKey("disableHomeButtonInToolbar") || !extras.getBoolean("disableHomeButtonInToolbar");
        // The logged-in state is the first toolbar argument, separate from the home-button flag.
        boolean isReady = this.settings.isReady();
        ((PrivacyPolicyActivity)policyView).configureToolbar(isReady, enableHomeButton);
        String privacyUrl;
        if (!CollectionUtils.isEmpty(settings.getPrivacyUrl())) {
            privacyUrl = settings.getPrivacyUrl();
        } else {
            privacyUrl = "file:///android_asset/privacy.html";
        }
        WebView webview = (WebView)((PrivacyPolicyActivity)policyView).findViewById(2131296782);
        // The client is set before loadUrl so it already handles the first page load.
        webview.setWebViewClient(new AppWebViewClient((PrivacyPolicyActivity)policyView));
        webview.loadUrl(privacyUrl);
    }
}
