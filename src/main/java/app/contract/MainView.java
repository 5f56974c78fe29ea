package app.contract;

import ui.Messenger;

/**
 * The booked vouchers screen: it shows the errors of the voucher requests.
 */
public interface MainView extends Messenger {
    /**
     * Shows the error of a voucher request.
     */
    void notifyError(int errorCode);
}
