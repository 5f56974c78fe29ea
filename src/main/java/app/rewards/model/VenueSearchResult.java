/*
 * A PagedResult page carrying a venue list. Its constructor uses the same argument order as
 * SearchResult: the paging counts, then totalCount, then venues.
 */
package app.rewards.model;

import paging.PagedResult;

import java.util.ArrayList;
import java.util.List;

public final class VenueSearchResult extends PagedResult {
    private List venues;

    public VenueSearchResult(int page, int itemCount, int resultCount, int pageCount, int totalCount, ArrayList venues) {
        super(page, itemCount, resultCount, pageCount, totalCount);
        this.venues = venues;
    }

    public final List getVenues() {
        return this.venues;
    }
}
