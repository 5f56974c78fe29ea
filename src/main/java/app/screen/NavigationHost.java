/*
 * Lets a presenter drive the navigation screen without knowing the screen's class.
 */
package app.screen;

import ui.Messenger;

/**
 * The navigation screen as its presenter drives it: the loading state, the toolbar and the start
 * and end of the flow.
 */
public interface NavigationHost extends Messenger {
    /**
     * Closes the flow once its last step is done.
     */
    void onDone();

    /**
     * Shows or hides the loading state, as the flag says.
     */
    void setLoading(boolean loading);

    void showToolbar();

    void startFlow();

    void stopFlow();
}
