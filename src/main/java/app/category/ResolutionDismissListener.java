/*
 * Runs the availability check again when the custom error dialog closes by any route, so the
 * cached status shows whether the user fixed the problem; the application context is used for the
 * query.
 */
package app.category;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

final class ResolutionDismissListener implements DialogInterface.OnDismissListener {

    final PlayServicesAvailability owner;
    final Activity activity;

    ResolutionDismissListener(final PlayServicesAvailability owner, final FragmentActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        final Context context = activity.getApplicationContext();
        owner.updateStatus(context);
    }
}
