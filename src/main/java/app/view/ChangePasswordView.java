package app.view;

import ui.Messenger;

/**
 * The change-password screen: it shows the errors of the request.
 */
public interface ChangePasswordView extends Messenger {
}
