package ui;

/**
 * Receives the messages of a request or a presenter, to show them to the user.
 */
public interface Messenger {
    /**
     * Shows the message with the given string resource id.
     */
    void showMessage(int messageId);
}
