/*
 * Scanner view that reads its camera permission rationale from a string resource and shows errors
 * as long toasts, showing nothing when the view has no context.
 */
package com.jalmevel.android.common.clients.view.custom;

import com.jalmevel.android.common.clients.R;
import app.barcode.camera.BarcodeScannerView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toast;

public class BarcodeScannerViewImpl extends BarcodeScannerView {

    public BarcodeScannerViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final String getPermissionRationale() {
        // Read from resources on each call, so it follows the current locale.
        return getContext().getString(R.string.camera_access_rationale);
    }

    @Override
    protected final void showError(final String arg) {
        if (getContext() != null) {
            Toast toast = Toast.makeText(getContext(), arg, Toast.LENGTH_LONG);
            toast.show();
        }
    }
}
