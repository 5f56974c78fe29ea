/*
 * Receives clicked markers; MarkerClickAdapter returns this method's boolean to its caller.
 */
package camera;

import com.google.android.gms.maps.model.Marker;

public interface OnMarkerClickListener {

	boolean onMarkerClick(Marker marker);
}
