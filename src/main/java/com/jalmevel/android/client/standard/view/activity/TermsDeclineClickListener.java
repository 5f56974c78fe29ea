/*
 * Sends each tap on the decline button to the activity presenter's decline().
 */
package com.jalmevel.android.client.standard.view.activity;

import android.view.View;

/**
 * Forwards the button tap to the terms presenter; the activity's presenter must be set before any
 * click.
 */
final class TermsDeclineClickListener implements View.OnClickListener {
    final TermsOfUseActivity activity;

    TermsDeclineClickListener(TermsOfUseActivity termsOfUseActivity) {
        this.activity = termsOfUseActivity;
    }

    @Override
    public final void onClick(View view) {
        // The presenter is looked up on each tap, not stored at construction.
        this.activity.presenter.decline();
    }
}
