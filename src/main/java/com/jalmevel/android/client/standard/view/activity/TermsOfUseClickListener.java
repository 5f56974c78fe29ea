/*
 * Passes any click on the view it is attached to straight to the TermsOfUseActivity presenter's
 * accept call, whichever view fired.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.view.View;

final class TermsOfUseClickListener implements View.OnClickListener
{

    final TermsOfUseActivity activity;

    TermsOfUseClickListener(TermsOfUseActivity fragmentActivity)
    {
        activity = fragmentActivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.presenter.accept();
    }
}
