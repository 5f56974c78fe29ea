/*
 * Two-outcome callback that animateCameraWithCallback wraps in MapLoadedAdapter before handing it
 * to the map delegate.
 */
package camera;

public interface CameraCallback {

	void onFinish();
	void onCancel();
}
