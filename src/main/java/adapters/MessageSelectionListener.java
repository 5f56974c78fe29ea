package adapters;

/**
 * The screen told when a message row is opened. MessagesFragment is the only implementation, and
 * the message click handling reaches it by casting.
 */
public interface MessageSelectionListener {
}
