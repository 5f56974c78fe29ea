/*
 * Single-method callback that takes the GoogleMap facade as its only argument.
 */
package camera;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
