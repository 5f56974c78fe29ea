package app.contract;

import ui.Messenger;

/**
 * The discounts popup: it shows the errors of booking a discount.
 */
public interface DiscountsPopupView extends Messenger {
}
