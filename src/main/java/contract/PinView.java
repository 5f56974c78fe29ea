/*
 * View contract that adds finish to Messenger, so its holder can both report errors and close the
 * screen.
 */
package contract;

import ui.Messenger;

/**
 * The change-PIN screen: it shows the request errors and is closed once the PIN is changed.
 */
public interface PinView extends Messenger {
    void finish();
}
