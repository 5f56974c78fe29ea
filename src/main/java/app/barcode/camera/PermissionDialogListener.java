/*
 * Handles the permission-denied dialog's button by reporting the refusal in the view's snackbar
 * and then finishing the activity, which ends scanning.
 */
package app.barcode.camera;

import android.app.Activity;
import android.content.DialogInterface;

final class PermissionDialogListener implements DialogInterface.OnClickListener {
    final Activity activity;

    final BarcodeScannerView owner;

    PermissionDialogListener(final BarcodeScannerView barcodeScannerView, final Activity activity) {
        this.owner = barcodeScannerView;
        this.activity = activity;
    }

    /**
     * The button index is ignored, so any button acts alike.
     */
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        final String string = this.activity.getString(2131820662);
        this.owner.showError(string);
        this.activity.finish();
    }
}
