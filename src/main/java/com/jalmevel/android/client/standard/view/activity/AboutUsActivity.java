/*
 * Toolbar screen that hands itself, the application context and the intent extras to an
 * AboutUsPresenter as its AboutUsView. loadPage hides one view, shows the WebView and loads the
 * given URL through an AboutUsWebViewClient. setupToolbar forwards to configureToolbar with the
 * middle flag fixed to true.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import contract.AboutUsView;
import app.flow.AboutUsPresenter;
import app.ui.ToolbarBaseActivity;
import web.AboutUsWebViewClient;

public class AboutUsActivity extends ToolbarBaseActivity implements AboutUsView {

  @Override
  protected final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(2131492892);
    // If the presenter can't be built, the stack trace is printed and the activity stays open
    // rather than finishing.
    try {
      new AboutUsPresenter(this, getApplicationContext(), getIntent().getExtras());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final void loadPage(String url) {
    // The view with this id is hidden before the WebView is made visible, so the two are not shown
    // together.
    findViewById(2131296267).setVisibility(View.GONE);
    WebView webView = findViewById(2131296266);
    webView.setVisibility(View.VISIBLE);
    webView.setWebViewClient(new AboutUsWebViewClient(this));
    webView.loadUrl(url);
  }

  public final void setupToolbar(boolean hamburger, boolean backButton) {
    configureToolbar(hamburger, true, backButton);
  }
}
