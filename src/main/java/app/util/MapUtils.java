/*
 * Decides whether the venue map can be shown. Availability is exactly the connectivity check of
 * ConnectivityUtils.
 */
package app.util;

import android.content.Context;

import util.ConnectivityUtils;

/**
 * Checks for the venue map.
 */
public final class MapUtils {
    private MapUtils() {
    }

    /**
     * The map loads its tiles and markers from the network, so it is available only while
     * connected.
     */
    public static boolean isAvailable(Context context) {
        return ConnectivityUtils.isConnected(context);
    }
}
