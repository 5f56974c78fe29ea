package app.contract;

import ui.Messenger;

/**
 * The exclusive offers list: it shows the errors of loading the offers.
 */
public interface ExclusiveOffersView extends Messenger {
}
