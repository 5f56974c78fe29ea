package app.view;

import ui.Messenger;

/**
 * The cashback totals screen: it shows the errors of loading the totals.
 */
public interface CashbackTotalsView extends Messenger {
}
