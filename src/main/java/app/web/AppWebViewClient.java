/*
 * WebViewClient that decides, link by link, whether the WebView loads it or an Intent hands it to
 * another app. Both shouldOverrideUrlLoading variants funnel into handleLink, which subclasses may
 * override.
 */
package app.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the app's web pages in their screen. Web links open in the same view; other links (mail,
 * phone, store) are handed to the app that takes them.
 */
public class AppWebViewClient extends WebViewClient {
    protected final Activity activity;

    public AppWebViewClient(Activity activity) {
        this.activity = activity;
    }

    /**
     * WebView calls this overload on API 24 and up, and the String one on older versions.
     * Returning true stops the view from loading the link.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return handleLink(request.getUrl());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handleLink(Uri.parse(url));
    }

    /**
     * @return true when the link was handed to another app, false to load it in the view.
     */
    protected boolean handleLink(Uri uri) {
        String scheme = uri.getScheme();
        // The scheme comparison ignores case. A link with no scheme gives null, matches none of
        // these, and goes outside.
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)
                || "file".equalsIgnoreCase(scheme)) {
            return false;
        }
        return openOutside(uri);
    }

    /**
     * A link no installed app takes is dropped.
     */
    protected final boolean openOutside(Uri uri) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }
}
