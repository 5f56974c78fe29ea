package app.view;

/**
 * The venue place info screen.
 */
public interface VenuePlaceInfoView {
}
