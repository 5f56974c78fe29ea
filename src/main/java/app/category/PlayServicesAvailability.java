/*
 * Tracks whether Google Play services can be used and offers the user a way to fix a resolvable
 * problem. checkStatus queries the platform again only while the cached status is unchecked or
 * resolvable, so unsupported and available results stick. showErrorDialog shows either the
 * platform's resolution dialog or a custom one. When the custom dialog closes,
 * ResolutionDismissListener runs updateStatus again.
 */
package app.category;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.util.SparseIntArray;

import androidx.fragment.app.FragmentActivity;

import dialog.AlertDialogBuilder;
import com.google.android.gms.common.GoogleApiAvailability;

public final class PlayServicesAvailability {

    /**
     * Created on the first getInstance call and held in this static field afterwards.
     */
    private static PlayServicesAvailability instance;

    // 1: resolvable error, 2: not supported, 3: not checked yet, 4: available
    private int status = 3;

    private PlayServicesAvailability() {}

    public static PlayServicesAvailability getInstance() {
        if (instance == null) {
            instance = new PlayServicesAvailability();
        }
        return instance;
    }

    /**
     * Maps the platform result onto the status codes: success gives 4, a user-resolvable error
     * gives 1, and any other error gives 2. Returns the new status.
     */
    final int updateStatus(final Context context) {
        final GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        final int result = availability.isGooglePlayServicesAvailable(context);
        if (result != 0) {
            if (availability.isUserResolvableError(result)) {
                status = 1;
            }
            else {
                Log.i("o", "This device does not support Google Play services.");
                status = 2;
            }
        }
        else {
            status = 4;
        }
        return status;
    }

    /**
     * Does nothing once the status is unsupported or available, but still runs while it is
     * unchecked. It queries the platform itself instead of relying on the cached code.
     */
    public void showErrorDialog(final FragmentActivity activity) {
        if (status == 2 || status == 4) {
            return;
        }
        final GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        final int result = availability.isGooglePlayServicesAvailable(activity);
        if (result == 0 || !availability.isUserResolvableError(result)) {
            return;
        }
        final SparseIntArray errorMessages = new PlayServicesMessages();
        // Error codes with no message resource use the platform's resolution dialog; the others
        // get a custom dialog with their message.
        if (errorMessages.indexOfKey(result) < 0) {
            // 9000 is the request code of the resolution dialog
            availability.getErrorDialog(activity, result, 9000, null).show();
        }
        else {
            final AlertDialogBuilder builder = new AlertDialogBuilder(activity, 0);
            builder.setTitle(2131821042);
            builder.setMessage(errorMessages.get(result));
            builder.setOnCancelListener(new ShowToastOnCancel(activity));
            builder.setNegativeButton(2131820592, new ShowToastOnClick(activity));
            builder.setPositiveButton(2131820941, new ResolveErrorOnClick(result, activity));
            final Dialog dialog = builder.create();
            dialog.show();
            // The dismissal triggers the status re-check, so the cached code follows the user's
            // choice.
            dialog.setOnDismissListener(new ResolutionDismissListener(this, activity));
        }
    }

    /**
     * Example: after a resolvable error (1), the next call queries again and may move to 4; once
     * the status is 2 or 4, later calls return it without querying.
     */
    public int checkStatus(final Context context) {
        if (status == 3 || status == 1) {
            updateStatus(context);
        }
        return status;
    }
}
