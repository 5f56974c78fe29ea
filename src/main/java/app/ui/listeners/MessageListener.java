package app.ui.listeners;

/**
 * The screen that reacts to a message's action: the message dialog opens the message and starts
 * its action through it. MessagesFragment is the only implementation, and the callers reach it by
 * casting.
 */
public interface MessageListener {
}
