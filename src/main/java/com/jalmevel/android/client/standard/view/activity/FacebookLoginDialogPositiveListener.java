/*
 * Forwards a positive dialog click to the Facebook presenter, passing the flag fixed at
 * construction; the clicked dialog and button index are ignored.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.content.DialogInterface;

final class FacebookLoginDialogPositiveListener implements DialogInterface.OnClickListener {
    final FacebookLoginActivity activity;
    final boolean b;

    FacebookLoginDialogPositiveListener(final FacebookLoginActivity activity, final boolean b) {
        this.activity = activity;
        this.b = b;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        activity.facebookPresenter.onPositiveClick(b);
    }
}
