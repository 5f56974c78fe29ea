/*
 * A named, coded category that keeps a list of CachedImage thumbnails, which can be appended to,
 * looked up by sort key, or read from the front.
 */
package app.rewards;

import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class Category {
    private long id;
    private String name;
    private List thumbnails;
    private String code;


    /**
     * Stores the caller's list itself in place of the empty one made by the other constructor, so
     * addThumbnail later appends to that same list.
     */
    public Category(long id, String name, String code, ArrayList thumbnails) {
        this(name, code, id);
        this.thumbnails = thumbnails;
    }

    public Category(String name, String code, long id) {
        this.thumbnails = new ArrayList();
        this.id = id;
        this.name = name;
        this.code = code;
    }

    public final long getId() {
        return this.id;
    }

    public final String getCode() {
        return this.code;
    }

    public final String getName() {
        return this.name;
    }

    public final CachedImage getFirstThumbnail() {
        return (CachedImage)(CollectionUtils.isEmpty(thumbnails) ? null : thumbnails.get(0));
    }

    /**
     * Walks the list in order and returns the first thumbnail whose sortKey() matches. Returns
     * null when none matches or the list is empty.
     */
    public final CachedImage findThumbnail(int sortKey) {
        if(!CollectionUtils.isEmpty(this.thumbnails)) {
            Iterator iterator = this.thumbnails.iterator();

            while(iterator.hasNext()) {
                CachedImage thumbnail = (CachedImage)iterator.next();
                if(thumbnail.sortKey() == sortKey) {
                    return thumbnail;
                }
            }
        }

        return null;
    }

    public final void addThumbnail(CachedImage thumbnail) {
        this.thumbnails.add(thumbnail);
    }

    public String toString() {
        return this.name;
    }
}
