/*
 * Reports whether the device has a connected active network. A missing connectivity service or no
 * active network counts as offline.
 */
package util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state checks.
 */
public final class ConnectivityUtils {
    private ConnectivityUtils() {
    }

    /**
     * @return whether the active network is connected; false without a network or without access
     * to the connectivity service
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // The answer is a snapshot; the state may change right after this returns.
        return info != null && info.isConnected();
    }
}
