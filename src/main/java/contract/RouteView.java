package contract;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

/**
 * The route map screen: it receives the map and its camera moves, and shows short messages.
 */
public interface RouteView extends OnMapReadyCallback, GoogleMap.OnCameraChangeListener {
    void showToast(int messageId);
}
