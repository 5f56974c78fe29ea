/*
 * Click listener that hands a stored phone number to the system dialer through an ACTION_DIAL
 * intent started from the venue info fragment.
 */
package com.jalmevel.android.common.clients.view.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

/**
 * Opens the dialer with the venue's phone number, so the user confirms the call there.
 */
final class PhoneCallClickListener implements View.OnClickListener {

    final VenuePlaceInfoFragment fragment;

    final String phoneNumber;

    PhoneCallClickListener(VenuePlaceInfoFragment fragment, String phoneNumber) {
        this.fragment = fragment;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public final void onClick(View view) {
        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
        // fromParts encodes the number as the scheme-specific part, so characters such as # are
        // kept; ACTION_DIAL only fills in the dialer, so no call permission is needed.
        dialIntent.setData(Uri.fromParts("tel", phoneNumber, null));
        // With no app to handle the number, the error is only logged.
        try {
            fragment.startActivity(dialIntent);
        } catch (final ActivityNotFoundException ex) {
            Log.e("VenuePlaceInfoFragment", "Error opening the dialer.", ex);
        }
    }
}
