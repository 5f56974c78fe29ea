/*
 * A PagedResult page carrying a venue list. The five paging counts go to the superclass, and the
 * list reference is kept as given.
 */
package app.rewards.model;

import paging.PagedResult;

import java.util.ArrayList;
import java.util.List;

public final class SearchResult extends PagedResult {
    private List venues;

    public SearchResult(int page, int itemCount, int resultCount, int pageCount, int totalCount, ArrayList venues) {
        super(page, itemCount, resultCount, pageCount, totalCount);
        this.venues = venues;
    }

    public final List getVenues() {
        return this.venues;
    }
}
