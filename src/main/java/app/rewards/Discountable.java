package app.rewards;

/**
 * A purchasable item whose selected state can be switched by callers. The state is whether the
 * item is in the customer's wishlist; the screens set it under the names they use for it.
 */
public interface Discountable extends Purchasable {
    void setSelected(boolean selected);

    /**
     * The same as setSelected.
     */
    default void setEnabled(boolean enabled) {
        setSelected(enabled);
    }

    /**
     * The same as setSelected.
     */
    default void setFavorite(boolean favorite) {
        setSelected(favorite);
    }

    /**
     * The same as setSelected.
     */
    default void setUsed(boolean used) {
        setSelected(used);
    }

    /**
     * The same as setSelected.
     */
    default void setWishlisted(boolean wishlisted) {
        setSelected(wishlisted);
    }
}
