/*
 * Contract between the Facebook login flow and its screen: Messenger plus a way to close it.
 */
package app.contract;

import ui.Messenger;

/**
 * The Facebook login screen: it shows the flow's messages and is closed when the flow ends.
 */
public interface FacebookLoginView extends Messenger {
    void finish();
}
