package app.base;

/**
 * Told when a zoom popup has finished opening.
 */
public interface ZoomCallback {
    /**
     * Called once the zoom-in animation of the popup has ended.
     */
    void onZoomComplete();
}
