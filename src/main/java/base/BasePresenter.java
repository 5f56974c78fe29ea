package base;

import java.util.List;

import app.loyalty.CardPhoto;
import app.rewards.model.SearchResult;

/**
 * Base of the presenters that hand voucher requests to the voucher store. The store reports back
 * through these callbacks; each presenter takes the ones its screen needs, and the others are
 * ignored.
 */
public abstract class BasePresenter {

    /**
     * The store has loaded a list of vouchers.
     */
    public void onVouchersLoaded(List vouchers) {
    }

    /**
     * The store has loaded a page of vouchers.
     */
    public void onVouchersLoaded(SearchResult result) {
    }

    /**
     * The store has received the vouchers of a card.
     */
    public void onVouchersReceived(List vouchers) {
    }

    /**
     * The store has changed the voucher.
     */
    public void onVoucherSelected(CardPhoto voucher) {
    }
}
