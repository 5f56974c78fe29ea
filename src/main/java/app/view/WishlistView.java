package app.view;

/**
 * The wishlist screen.
 */
public interface WishlistView {
}
