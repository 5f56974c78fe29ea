/*
 * Receives each CameraPosition passed on through CameraChangeAdapter from the delegate.
 */
package camera;

import com.google.android.gms.maps.model.CameraPosition;

@Deprecated
public interface OnCameraChangeListener {

	void onCameraChange(CameraPosition pos);
}
