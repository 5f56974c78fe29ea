/*
 * Gives a BusinessVenue, a Program through getCategory, and a loaded flag.
 */
package app.ui2;

import app.loyalty.BusinessVenue;
import app.loyalty.Program;

/**
 * Provides a venue.
 */
public interface VenueHost {
	BusinessVenue getVenue();
	Program getCategory();
	boolean isLoaded();
}
