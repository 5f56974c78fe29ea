package app.locale;

import camera.OnCameraChangeListener;
import camera.OnMapReadyCallback;
import ui.Host;

/**
 * Joins OnMapReadyCallback, OnCameraChangeListener and Host; declares nothing itself.
 */
public interface CompositeHost extends OnMapReadyCallback, OnCameraChangeListener, Host {
}
