/*
 * Narrows the Messenger contract onto toast display.
 */
package contract;

import ui.Messenger;

/**
 * The home menu screen: it shows the messages of the menu's requests as short toasts.
 */
public interface NavigationView extends Messenger {
    void showToast(int messageId);

    /**
     * Sends every Messenger message to showToast, so implementers supply only the toast.
     */
    @Override
    default void showMessage(int messageId) {
        showToast(messageId);
    }
}
