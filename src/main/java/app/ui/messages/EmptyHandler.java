package app.ui.messages;

/**
 * The screen that reloads the messages once the list has become empty. MessagesFragment is the
 * only implementation, and MessagesAdapter reaches it by casting.
 */
public interface EmptyHandler {
}
