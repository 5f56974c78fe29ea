package app.locale;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import ui.Host;

/**
 * Joins OnMapReadyCallback, GoogleMap.OnCameraChangeListener and Host; declares nothing itself.
 */
public interface CompositeHost extends OnMapReadyCallback, GoogleMap.OnCameraChangeListener, Host {
}
