/*
 * Toolbar screen for choosing a server that acts as the ServerView of a ServerPresenter. The first
 * toolbar flag follows LoginStatusChecker.isLoggedIn. The presenter is built with the root of the
 * screen's content and then started. The view's showLoading and hideLoading callbacks are routed
 * back into the presenter's setLoading.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Toast;

import app.flow.LoginStatusChecker;
import server.ServerPresenter;
import server.ServerView;
import app.ui.ToolbarBaseActivity;

public class ChangeServerActivity extends ToolbarBaseActivity implements ServerView {

    private ServerPresenter serverPresenter;
    @Override
    public final void showMessage(int messageId) {
        Toast.makeText(this, messageId, Toast.LENGTH_LONG).show();
    }

    public final void showLoading() {
        this.serverPresenter.setLoading(true);
    }

    public final void hideLoading() {
        this.serverPresenter.setLoading(false);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2131492899);
        // If the checker can't be built, onCreate returns before the toolbar or the presenter is
        // set up, so serverPresenter stays null.
        LoginStatusChecker statusChecker = null;
        try {
            statusChecker = new LoginStatusChecker(this.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        boolean isLoggedIn = statusChecker.isLoggedIn();
        boolean homeButton = true;
        this.configureToolbar(isLoggedIn, true, homeButton);

        // android.R.id.content is the frame that holds the view set by setContentView, so its
        // first child is the root of this screen's content.
        ViewGroup contentView =
                (ViewGroup)((ViewGroup)this.findViewById(android.R.id.content)).getChildAt(0);
        ServerPresenter presenter = new ServerPresenter(this, this, contentView);
        this.serverPresenter = presenter;

        // A failure in start is only printed; the activity stays open with the presenter already
        // assigned.
        try {
            this.serverPresenter.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
