package app.view;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import ui.Messenger;

/**
 * The venues map: it receives the map and its camera moves, and shows the errors of loading the
 * venues.
 */
public interface VenuesMapView extends Messenger, OnMapReadyCallback, GoogleMap.OnCameraChangeListener {
}
