/*
 * Gives screens a static entry point for location permission requests; SettingsSyncer does the
 * work.
 */
package app.push;

import android.app.Activity;

/**
 * Asks for the location permissions the venue screens need.
 */
public final class PermissionHelper
{
    private PermissionHelper()
    {
    }

    /**
     * Requests the fine and coarse location permissions that are not granted yet.
     *
     * @param activity    The activity requesting them.
     * @param requestCode The request code the activity's result handler checks.
     */
    public static void request(Activity activity, int requestCode)
    {
        // Same as requestLocationPermissions: both names lead to the one SettingsSyncer call, so
        // either can be used.
        requestLocationPermissions(activity, requestCode);
    }

    /**
     * Requests the fine and coarse location permissions that are not granted yet.
     *
     * @param activity    The activity requesting them.
     * @param requestCode The request code the activity's result handler checks.
     */
    public static void requestLocationPermissions(Activity activity, int requestCode)
    {
        // requestCode is passed on unchanged, so the activity's result handler sees the same
        // value.
        SettingsSyncer.requestLocationPermissions(activity, requestCode);
    }
}
