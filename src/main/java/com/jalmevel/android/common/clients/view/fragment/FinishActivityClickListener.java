/*
 * Closes the activity that hosts the scan-card fragment when the view is tapped.
 */
package com.jalmevel.android.common.clients.view.fragment;

import android.view.View;

final class FinishActivityClickListener implements View.OnClickListener {

    final ScanCardFragment fragment;

    FinishActivityClickListener(ScanCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The fragment must still be attached here, because getActivity() returns null once it is
        // detached.
        fragment.getActivity().finish();
    }
}
