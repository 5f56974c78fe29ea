package messaging;

import ui.Messenger;

/**
 * A screen that shows messages and is closed when its content cannot be loaded.
 */
public interface MessageHost extends Messenger {
    void finish();
}
