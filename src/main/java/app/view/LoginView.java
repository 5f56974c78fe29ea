/*
 * Lets the login logic end the screen and report a result code to whoever started it.
 */
package app.view;

import ui.Messenger;

/**
 * The e-mail login screen: it shows the login errors and hands the result back to its caller.
 */
public interface LoginView extends Messenger {
    void setResult(int resultCode);

    void finish();
}
