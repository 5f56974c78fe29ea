/*
 * A PagedResult page with a venue list. Unlike SearchResult and VenueSearchResult, its constructor
 * takes venues before totalCount.
 */
package app.rewards.model;

import paging.PagedResult;

import java.util.ArrayList;
import java.util.List;

public final class VenueSearchPage extends PagedResult {
    private List venues;

    public VenueSearchPage(int page, int itemCount, int resultCount, int pageCount, ArrayList venues, int totalCount) {
        super(page, itemCount, resultCount, pageCount, totalCount);
        this.venues = venues;
    }

    public final List getVenues() {
        return this.venues;
    }
}
