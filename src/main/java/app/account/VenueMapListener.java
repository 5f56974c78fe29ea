package app.account;

import camera.InfoWindowCloseListener;
import camera.InfoWindowTapListener;
import camera.MapGestureListener;
import camera.MarkerTapListener;

/**
 * Combines the map callbacks the venues map presenter has to handle.
 */
public interface VenueMapListener
    extends MarkerTapListener,
            InfoWindowTapListener,
            InfoWindowCloseListener,
            MapGestureListener {}
