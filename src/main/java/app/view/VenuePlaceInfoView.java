package app.view;

import ui.Messenger;

/**
 * The venue place info screen.
 */
public interface VenuePlaceInfoView extends Messenger {
}
