/*
 * Turns the zoom callback into an onShown hook, so implementations only say what to show once the
 * popup is open.
 */
package popup;

import app.base.ZoomCallback;

/**
 * A zoom popup that adds its content once the popup is open.
 */
public interface PopupListener extends ZoomCallback {
    /**
     * Called once the popup is open, to show its content.
     */
    void onShown();

    @Override
    default void onZoomComplete() {
        onShown();
    }
}
