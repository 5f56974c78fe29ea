package app.view;

import ui.Messenger;

/**
 * The reset-password screen: it shows the request errors.
 */
public interface ResetPasswordView extends Messenger {
}
