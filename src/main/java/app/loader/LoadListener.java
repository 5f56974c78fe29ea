package app.loader;

import app.rewards.Discountable;
import app.rewards.model.OfferBasket;
import app.rewards.model.OfferType;

/**
 * A screen that adds offers to the wishlist, removes them, or pages through it, and hears back
 * through VoucherLoader.
 */
public interface LoadListener {
    /**
     * One page of the wishlist arrived.
     */
    void onBasketLoaded(OfferBasket basket);

    /**
     * Loading a wishlist page failed; the screen stops showing progress.
     */
    void onLoadCancelled();

    /**
     * The wishlist change went through.
     */
    void onPurchased(Discountable item, OfferType type);

    /**
     * Adding the item to the wishlist failed.
     */
    void onPurchaseFailed(Discountable item, OfferType type);

    /**
     * Taking the item off the wishlist failed.
     */
    void onBookingFailed(Discountable item, OfferType type);

    /**
     * The server does not know the item.
     */
    void onVoucherNotFound(Discountable item);
}
