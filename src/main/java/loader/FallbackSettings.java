/*
 * The contract ProfileLoader uses to pick which program request to send and where to deliver its
 * result.
 */
package loader;

import app.loyalty.Program;

/**
 * The venue screen as ProfileLoader sees it: whether the customer is logged in, which picks the
 * customer or the public program, and where the loaded program goes.
 */
public interface FallbackSettings {
    /**
     * Read on every load, so a login in between changes the next request.
     */
    boolean isLoggedIn();

    /**
     * The venue's active program; null when the venue has none.
     */
    void showOffers(Program offers);
}
