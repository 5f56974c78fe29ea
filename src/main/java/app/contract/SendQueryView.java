package app.contract;

import ui.Messenger;

/**
 * The query form: it shows the errors of sending the query.
 */
public interface SendQueryView extends Messenger {
}
