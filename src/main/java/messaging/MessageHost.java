/*
 * Matches Activity.finish, so an activity implementing it needs no extra method.
 */
package messaging;

import app.view.BaseView;

/**
 * A screen that shows messages, shares its content and is closed when its content cannot be
 * loaded.
 */
public interface MessageHost extends BaseView {
    void finish();
}
