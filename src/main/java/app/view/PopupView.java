/*
 * Ties zoom completion to the popup: the default onZoomComplete calls dismissPopup, so
 * implementers provide only that one method.
 */
package app.view;

import app.base.ZoomCallback;

/**
 * A zoom popup whose content is added once the popup is open.
 */
public interface PopupView extends ZoomCallback {
    /**
     * Called once the popup is open, to show its content.
     */
    void dismissPopup();

    @Override
    default void onZoomComplete() {
        dismissPopup();
    }
}
