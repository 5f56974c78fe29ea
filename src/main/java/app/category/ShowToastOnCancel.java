/*
 * Shows the same long toast as the negative button when the custom Play services dialog is
 * cancelled, for example by a back press.
 */
package app.category;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

final class ShowToastOnCancel implements DialogInterface.OnCancelListener {

    final Activity activity;

    ShowToastOnCancel(final FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Toast.makeText(activity, 2131821056, Toast.LENGTH_LONG).show();
    }
}
