/*
 * Receives the Marker whose info window was clicked, by way of InfoWindowClickAdapter.
 */
package camera;

import com.google.android.gms.maps.model.Marker;

public interface OnInfoWindowClickListener {

	void onInfoWindowClick(Marker marker);
}
