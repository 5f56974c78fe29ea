package app.view;

import ui.Messenger;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

/**
 * The venues map: it receives the map and its camera moves, and shows the errors of loading the venues.
 */
public interface VenuesMapView extends Messenger, OnMapReadyCallback, GoogleMap.OnCameraChangeListener {
}
