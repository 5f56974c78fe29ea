/*
 * Builds the app's material alert dialogs, passing the theme overlay straight to the material
 * builder, and can add a share-image neutral button that has no listener.
 */
package dialog;

import android.content.Context;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.jalmevel.android.client.standard.R;

/**
 * The app's material alert dialog builder. It adds the neutral button that shares the image, for
 * dialogs that set its click handling once they are shown.
 */
public final class AlertDialogBuilder extends MaterialAlertDialogBuilder {

    /**
     * @param context the context the dialog is shown in
     * @param overrideThemeResId a theme overlay for the dialog, or 0 for the context's dialog theme
     */
    public AlertDialogBuilder(final Context context, final int overrideThemeResId) {
        super(context, overrideThemeResId);
    }

    /**
     * Adds the "share image" neutral button without a listener, so the caller attaches its own to
     * the shown dialog's button.
     */
    public void enableNeutralButton() {
        // Callers set their own listener on the shown dialog's neutral button. That replaces the
        // default handling, which would otherwise close the dialog on click.
        setNeutralButton(R.string.share_image, null);
    }
}
