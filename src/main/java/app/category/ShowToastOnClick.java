/*
 * Negative-button handler for the custom Play services dialog; it shows a long toast with a fixed
 * message and ignores which dialog or button fired.
 */
package app.category;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

final class ShowToastOnClick implements DialogInterface.OnClickListener {

    final Activity activity;

    ShowToastOnClick(final FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(activity, 2131821056, Toast.LENGTH_LONG).show();
    }
}
