/*
 * Routes a click by the action code fixed at construction: code 0 treats the target as a
 * NavigationActivity and asks its presenter to submit the email, and any other code closes the
 * search on a WishlistActivity.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.view.View;

import app.ui.ToolbarBaseActivity;

final class ActivityClickListener implements View.OnClickListener
{

    final ToolbarBaseActivity target;
    public final int action;

    public ActivityClickListener(ToolbarBaseActivity fragmentActivity, int code)
    {
        this.action = code;
        this.target = fragmentActivity;
    }

    @Override
    public final void onClick(View view)
    {
        // The target must be the activity type that matches the code, or the cast throws
        // ClassCastException.
        switch (this.action)
        {
        case 0:
            ((NavigationActivity) this.target).presenter.submitEmail();
            break;
        default:
            WishlistActivity.closeSearch((WishlistActivity) this.target);
            break;
        }
    }

}
