/*
 * Positive-button listener of a Play services error dialog. It asks GoogleApiAvailability for the
 * resolution intent of the stored error code and starts it from the stored activity for a result,
 * so that activity's onActivityResult later receives request code 9000.
 */
package app.category;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Opens the Play services screen that resolves the error (install, update or enable) when the
 * positive button of the error dialog is pressed.
 */
final class ResolveErrorOnClick implements DialogInterface.OnClickListener {

    /**
     * Play services status code, passed unchanged to the resolution lookup and to the log line.
     */
    final int errorCode;
    final FragmentActivity activity;

    ResolveErrorOnClick(final int errorCode, final FragmentActivity activity) {
        this.errorCode = errorCode;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final Intent intent = GoogleApiAvailability.getInstance().getErrorResolutionIntent(activity, errorCode, null);
        // An error without a resolution screen leaves the dialog closed and nothing else.
        if (intent == null) {
            Log.i("o", "No resolution for Google Play services error " + errorCode);
            return;
        }
        // 9000 is the request code of the resolution, as for the platform's resolution dialog.
        activity.startActivityForResult(intent, 9000);
    }
}
