/*
 * Holds the paging counters of one server list page for subclasses that parse the page. They fill
 * the counters through the constructor or the protected setters, and callers read them through
 * getters, several of which are aliases of the same field. The counters are stored as given, with
 * no check that they agree, so itemCount may differ from resultCount when fewer rows were read
 * than the server reported.
 */
package paging;

/**
 * The paging counters of one page of a server list: the page number, the rows the server
 * reports for the page, the number of pages and of entries in all, and the number of items that
 * were actually read from the page.
 */
public abstract class PagedResult {
    private int page;
    private int resultCount;
    private int pageCount;
    private int totalCount;
    /**
     * Read by getCount, getItemCount, getLoadedCount and hasItems alike, so one setItemCount call
     * changes all four.
     */
    private int itemCount;

    protected PagedResult(int page, int resultCount, int pageCount, int totalCount, int itemCount) {
        this.page = page;
        this.resultCount = resultCount;
        this.pageCount = pageCount;
        this.totalCount = totalCount;
        this.itemCount = itemCount;
    }

    /**
     * The number of items read from the page; the same as getItemCount.
     */
    public final int getCount() {
        return this.itemCount;
    }

    public final int getItemCount() {
        return this.itemCount;
    }

    /**
     * The number of items read so far; the same as getItemCount.
     */
    public final int getLoadedCount() {
        return this.itemCount;
    }

    public final int getPage() {
        return this.page;
    }

    public final int getPageCount() {
        return this.pageCount;
    }

    /**
     * The page number; the same as getPage.
     */
    public final int getPageNumber() {
        return this.page;
    }

    public final int getResultCount() {
        return this.resultCount;
    }

    public final int getTotalCount() {
        return this.totalCount;
    }

    /**
     * The number of pages; the same as getPageCount.
     */
    public final int getTotalPages() {
        return this.pageCount;
    }

    /**
     * False for zero and for any negative count a subclass sets.
     */
    public final boolean hasItems() {
        return this.itemCount > 0;
    }

    protected final void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    protected final void setPage(int page) {
        this.page = page;
    }

    protected final void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    protected final void setResultCount(int resultCount) {
        this.resultCount = resultCount;
    }

    protected final void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
