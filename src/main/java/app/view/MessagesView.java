package app.view;

import ui.Messenger;

/**
 * The messages list: it shows the errors of loading, reading and hiding messages.
 */
public interface MessagesView extends Messenger {
}
