/*
 * Opens the stored Uri with an ACTION_VIEW intent started from the venue fragment when the view is
 * tapped.
 */
package com.jalmevel.android.common.clients.view.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

final class OpenUriClickListener implements View.OnClickListener {

    final VenuePlaceInfoFragment fragment;

    final Uri uri;

    OpenUriClickListener(VenuePlaceInfoFragment fragment, Uri uri) {
        this.fragment = fragment;
        this.uri = uri;
    }

    @Override
    public final void onClick(View view) {
        Intent fbIntent = new Intent(Intent.ACTION_VIEW);
        fbIntent.setData(uri);
        try {
            // If no installed app can handle the Uri, startActivity throws
            // ActivityNotFoundException. It is logged, and the tap then has no visible effect.
            fragment.startActivity(fbIntent);
        } catch (final ActivityNotFoundException ex) {
            Log.e("VenuePlaceInfoFragment", "Error opening the Facebook URL.", ex);
        }
    }
}
