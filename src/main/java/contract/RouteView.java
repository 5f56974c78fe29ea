/*
 * Gathers the map callbacks and Messenger into one view contract; its default showMessage sends
 * every message to showToast, so implementers write only the map callbacks and the toast.
 */
package contract;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import ui.Messenger;

/**
 * The route map screen: it receives the map and its camera moves, and shows the messages of the
 * route requests as short toasts.
 */
public interface RouteView extends OnMapReadyCallback, GoogleMap.OnCameraChangeListener, Messenger {
    void showToast(int messageId);

    @Override
    default void showMessage(int messageId) {
        showToast(messageId);
    }
}
