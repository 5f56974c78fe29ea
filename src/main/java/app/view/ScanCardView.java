package app.view;

import ui.Messenger;

/**
 * The card scan screen: it shows the errors of registering the scanned card.
 */
public interface ScanCardView extends Messenger {
}
