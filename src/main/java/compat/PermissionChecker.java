/*
 * Thin static wrappers over ContextCompat, so callers get permission results, colours and
 * drawables through one class without checking the platform version themselves.
 */
package compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Permission checks and themed resources that work on every supported API level.
 */
public final class PermissionChecker {
    private PermissionChecker() {
    }

    /**
     * @return {@link android.content.pm.PackageManager#PERMISSION_GRANTED} or
     * {@link android.content.pm.PackageManager#PERMISSION_DENIED}
     */
    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static int getColor(Context context, int colorRes) {
        // ContextCompat applies the context's theme where the platform supports themed colours.
        return ContextCompat.getColor(context, colorRes);
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }
}
