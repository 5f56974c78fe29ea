/*
 * Routes one click handler to two screens: the int fixed at construction picks the branch, and
 * target is cast to the activity type that branch expects, so a mismatched target and action pair
 * throws ClassCastException on the first click rather than at construction.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.view.View;
import android.widget.EditText;

import app.ui.ToolbarBaseActivity;
import com.jalmevel.android.client.standard.R;
import app.util.CollectionUtils;

/**
 * Action 0 starts the Facebook login, any other action sends the typed query.
 */
final class ActivityActionClickListener implements View.OnClickListener {
    public final int action;
    final ToolbarBaseActivity target;

    public ActivityActionClickListener(final ToolbarBaseActivity target, final int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
        case 0: {
            FacebookLoginActivity loginActivity = (FacebookLoginActivity) target;
            // 8 is View.GONE and 0 is View.VISIBLE, so the button and message are hidden and the
            // progress indicator shown before the presenter retries.
            loginActivity.loginButton.setVisibility(8);
            loginActivity.messageView.setVisibility(8);
            loginActivity.progressView.setVisibility(0);
            loginActivity.openIdPresenter.retry();
        }
        break;

        default: {
            SendQueryActivity queryActivity = (SendQueryActivity) target;
            // The field's text is read at click time, so edits made after the listener was
            // attached are included.
            final String query = ((EditText) queryActivity.findViewById(2131296925)).getText().toString();
            if (CollectionUtils.isEmpty(query)) {
                queryActivity.showMessage(R.string.error_query_message);
            } else {
                // Only reached when CollectionUtils.isEmpty rejects the query; otherwise the error
                // message above is shown and nothing is sent.
                queryActivity.queryPresenter.sendQuery(query);
            }
        }
        break;
        }
    }
}
