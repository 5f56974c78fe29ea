package app.list;

/**
 * The screen that opens a venue clicked in an OfferListAdapter. VenuesActivity is the only
 * implementation, and the click handling reaches it by casting.
 */
public interface OfferListListener {
}
