package app.view;

import ui.Messenger;

/**
 * The rewards popup: it shows the errors of paying with points and adds its list once open.
 */
public interface RewardsPopupView extends Messenger, PopupView {
}
