/*
 * Lets the first page load and its redirects go through the base client's link handling, then
 * sends every later link out of the app.
 */
package web;

import android.net.Uri;

import com.jalmevel.android.client.standard.view.activity.AboutUsActivity;

import app.web.AppWebViewClient;

/**
 * Shows the about-us page. The page itself loads in the screen; every link on it leaves the app,
 * web links for the browser.
 */
public final class AboutUsWebViewClient extends AppWebViewClient {
    private boolean pageLoaded;

    public AboutUsWebViewClient(AboutUsActivity activity) {
        super(activity);
    }

    @Override
    public final void onPageFinished(android.webkit.WebView view, String url) {
        super.onPageFinished(view, url);
        // The flag is never cleared, so after the first finished load every navigation through
        // this client opens outside.
        pageLoaded = true;
    }

    @Override
    protected final boolean handleLink(Uri uri) {
        // Redirects before the page has loaded are part of the page.
        if (!pageLoaded) {
            return super.handleLink(uri);
        }
        return openOutside(uri);
    }
}
