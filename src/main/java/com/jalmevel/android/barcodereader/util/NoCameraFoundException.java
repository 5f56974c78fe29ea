/*
 * Checked exception whose message is the localized camera-not-accessible string from the given
 * Context's resources.
 */
package com.jalmevel.android.barcodereader.util;

import android.content.Context;

import com.jalmevel.android.barcodereader.R;

public class NoCameraFoundException extends Exception {
    public NoCameraFoundException(Context context) {
        super(context.getResources().getString(R.string.error_camera_not_accessible));
    }
}
