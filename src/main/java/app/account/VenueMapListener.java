/*
 * Combines five Google Maps listener interfaces so that one VenuesMapPresenter can be registered
 * for all of them.
 */
package app.account;

import com.google.android.gms.maps.GoogleMap;

public interface VenueMapListener
    extends GoogleMap.OnMarkerClickListener,
            GoogleMap.OnInfoWindowClickListener,
            GoogleMap.OnCameraIdleListener,
            GoogleMap.OnMapClickListener,
            GoogleMap.OnMapLoadedCallback {}
