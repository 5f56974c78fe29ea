/*
 * Persists categories and their icon records in two SQLite tables through CustomerDbHelper, and
 * implements ImageCacheStore so the image cache can look up, save and list icon records. The
 * UNIQUE constraints allow one category row per id and language, and one icon row per category and
 * width. Every query opens a cursor through the helper and calls closeCursors in a finally block,
 * so a failed read still releases it. Queries return an empty list, never null, when nothing
 * matches.
 */
package app.imagecache;

import android.content.ContentValues;
import android.database.Cursor;

import app.rewards.CachedImage;
import app.rewards.Category;
import schema.TableSchema;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Keeps the downloaded categories of each language and the records of their icons, one row per
 * category and icon width. The image type of ImageCacheStore is the icon width, and the folder is
 * the language code the list was requested in.
 */
public final class CategoryDao implements ImageCacheStore {
    
    /**
     * One row per category and language. Because _id grows with each insert, ordering by it
     * returns the list in the order removeAll stored it.
     */
    public static final TableSchema INFO_TABLE = new TableSchema(
        "CategoryInfo",
        "CREATE TABLE IF NOT EXISTS CategoryInfo (_id integer primary key autoincrement, category_id integer not null, category_name varchar(254) not null, category_language varchar(32) not null, UNIQUE (category_id, category_language) );"
    );
    
    /**
     * Icon rows hold the remote url, the local folder and file name the image was written to, and
     * the last-modified time as epoch milliseconds. The url, the local columns and the time may be
     * null.
     */
    public static final TableSchema THUMBNAILS_TABLE = new TableSchema(
        "CategoryThumbnails",
        "CREATE TABLE IF NOT EXISTS CategoryThumbnails (_id integer primary key autoincrement, category_thumbnail_category_id integer not null, category_thumbnail_width integer not null, category_thumbnail_url varchar(254), category_thumbnail_local_folder varchar(254), category_thumbnail_local_file_name varchar(254), category_thumbnail_last_modified integer, UNIQUE (category_thumbnail_category_id, category_thumbnail_width) );"
    );
    
    /**
     * Returns the icon record of one category at one width, or null when none is stored.
     */
    public final CachedImage findImage(int type, long imageId) {
        // Both values are passed as string selection arguments, with the width taken from type;
        // for example, findImage(64, 7) matches category 7 at width 64. At most one row can match
        // because of the UNIQUE constraint, so the first row is the answer.
        ArrayList images = queryImages("category_thumbnail_category_id = ? AND category_thumbnail_width = ?",
                new String[]{String.valueOf(imageId), String.valueOf(type)});
        return images.isEmpty() ? null : (CachedImage) images.get(0);
    }
    
    /**
     * A record with the same category and width replaces the stored one.
     */
    public final boolean save(CachedImage image) {
        // Any result above -1 counts as success.
        return helper.insertRow(THUMBNAILS_TABLE, toContentValues(image)) > -1;
    }
    
    /**
     * Returns the icon records of one width, ordered by category id.
     */
    public final ArrayList getImagesByType(int type) {
        return queryImages("category_thumbnail_width = ?", new String[]{String.valueOf(type)});
    }
    
    /**
     * Returns the categories stored for one language, in the order of the downloaded list; their
     * thumbnail lists start empty.
     */
    public final ArrayList getImagesByFolder(String folder) {
        ArrayList categories = new ArrayList();
        try {
            // Ordering by _id keeps the insertion order that removeAll gave the downloaded list.
            var cursor = helper.queryTable(INFO_TABLE, "category_language = ?", new String[]{folder}, null, "_id");
            if (cursor.moveToFirst()) {
                do {
                    var id = cursor.getLong(cursor.getColumnIndex("category_id"));
                    var name = cursor.getString(cursor.getColumnIndex("category_name"));
                    var language = cursor.getString(cursor.getColumnIndex("category_language"));
                    // A Category is built from name, language and id only.
                    categories.add(new Category(name, language, id));
                } while (cursor.moveToNext());
            }
        } finally {
            helper.closeCursors();
        }
        return categories;
    }
    
    /**
     * Returns true only if every record went in.
     */
    public final boolean saveAll(List images) {
        // Every element is converted before anything is written, so an element that is not a
        // CachedImage throws ClassCastException before any insert happens.
        ArrayList rows = new ArrayList();
        for (Object image : images) {
            rows.add(toContentValues((CachedImage) image));
        }
        return helper.insertRows(THUMBNAILS_TABLE, rows);
    }
    
    /**
     * Takes a downloaded category list: every category stored for the languages in the list is
     * removed, so categories the server no longer sends go away, and the list is stored in its
     * order. Returns true only if every category went in.
     */
    public final boolean removeAll(List images) {
        // The LinkedHashSet collects each language once, in first-seen order. For example, a list
        // of 20 categories in "en" and "de" leads to just two deletes.
        var languages = new LinkedHashSet();
        ArrayList rows = new ArrayList();
        for (Object item : images) {
            var category = (Category) item;
            languages.add(category.getCode());
            var contentValues = new ContentValues();
            contentValues.put("category_id", Long.valueOf(category.getId()));
            contentValues.put("category_name", category.getName());
            contentValues.put("category_language", category.getCode());
            rows.add(contentValues);
        }
        // Deleting before inserting keeps the new rows from clashing on UNIQUE (category_id,
        // category_language) with rows of the previous download. An empty list deletes nothing and
        // inserts nothing.
        var writableDatabase = helper.getWritableDatabase();
        for (Object language : languages) {
            writableDatabase.delete(INFO_TABLE.getName(), "category_language = ?", new String[]{(String) language});
        }
        return helper.insertRows(INFO_TABLE, rows);
    }
    
    /**
     * Removes every category and every icon record.
     */
    public final void clear() {
        // Both tables are emptied; any files named by the icon records are not touched here.
        var writableDatabase = helper.getWritableDatabase();
        writableDatabase.delete(INFO_TABLE.getName(), null, null);
        writableDatabase.delete(THUMBNAILS_TABLE.getName(), null, null);
    }
    
    private ArrayList queryImages(String selection, String[] selectionArgs) {
        ArrayList images = new ArrayList();
        try {
            // Results are ordered by category id, which is the order getImagesByType returns.
            var cursor = helper.queryTable(THUMBNAILS_TABLE, selection, selectionArgs, null, "category_thumbnail_category_id");
            if (cursor.moveToFirst()) {
                do {
                    images.add(toImage(cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            helper.closeCursors();
        }
        return images;
    }
    
    /**
     * A record stored without a last-modified time is read back with a null date.
     */
    private static CachedImage toImage(Cursor cursor) {
        var categoryId = cursor.getLong(cursor.getColumnIndex("category_thumbnail_category_id"));
        var width = cursor.getInt(cursor.getColumnIndex("category_thumbnail_width"));
        var url = cursor.getString(cursor.getColumnIndex("category_thumbnail_url"));
        var lastModifiedColumn = cursor.getColumnIndex("category_thumbnail_last_modified");
        // Without the isNull check, getLong would read a SQL NULL as 0, which is the epoch rather
        // than "unknown".
        var lastModified = cursor.isNull(lastModifiedColumn) ? null : new Date(cursor.getLong(lastModifiedColumn));
        var image = new CachedImage(categoryId, url, width, lastModified);
        // The local folder and file name are set after construction because the constructor takes
        // only the remote fields.
        image.setLocalSubFolder(cursor.getString(cursor.getColumnIndex("category_thumbnail_local_folder")));
        image.setLocalFileName(cursor.getString(cursor.getColumnIndex("category_thumbnail_local_file_name")));
        return image;
    }
    
    private static ContentValues toContentValues(CachedImage image) {
        var contentValues = new ContentValues();
        contentValues.put("category_thumbnail_category_id", Long.valueOf(image.getCategoryId()));
        // sortKey supplies the width column, which is the value findImage and getImagesByType
        // match as type.
        contentValues.put("category_thumbnail_width", Integer.valueOf(image.sortKey()));
        contentValues.put("category_thumbnail_url", image.getResourcePath());
        contentValues.put("category_thumbnail_local_folder", image.getLocalSubFolder());
        contentValues.put("category_thumbnail_local_file_name", image.getLocalFileName());
        var lastModified = image.getLastModified();
        // A null date is stored as SQL NULL, the counterpart of the isNull check in toImage. A
        // date of 1000 ms is stored as 1000.
        contentValues.put("category_thumbnail_last_modified", lastModified != null ? Long.valueOf(lastModified.getTime()) : null);
        return contentValues;
    }
    
    /**
     * Every method reaches the database through this helper, which is set once in the constructor.
     */
    private CustomerDbHelper helper;
    
    public CategoryDao(CustomerDbHelper customerDbHelper) {
        helper = customerDbHelper;
    }
}
