/*
 * Keeps the venue list given at construction, and has no getter.
 */
package app.rewards.model;

import java.util.ArrayList;
import java.util.List;

public final class VenueHolder {
    private List venues;

    public VenueHolder(ArrayList venues) {
        this.venues = venues;
    }
}
