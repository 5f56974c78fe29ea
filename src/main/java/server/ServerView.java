package server;

import ui.Messenger;

/**
 * The server choice screen: it shows the errors of loading or saving the server list.
 */
public interface ServerView extends Messenger {
}
