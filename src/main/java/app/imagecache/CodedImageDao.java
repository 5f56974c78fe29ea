/*
 * Writes image rows whose key joins a type-dependent prefix to the image id, so one image id can
 * be stored once for each type. The table has the same name as CachedImageDao's table, but this
 * schema makes the key column unique text. Inserts go through the shared CustomerDbHelper.
 */
package app.imagecache;

import android.content.ContentValues;

import app.rewards.CachedImageInfo;
import app.rewards.ImageKeys;
import schema.TableSchema;

public final class CodedImageDao {
    
    /**
     * The stored key is ImageKeys.tierSuffix(i) followed by the image id, so the same image id
     * under two types gives two different keys.
     */
    public final long insertCodedImage(int i, CachedImageInfo cachedImageInfo) {
        var contentValues = new ContentValues();
        contentValues.put(
            "cached_image_id",
            ImageKeys.tierSuffix(i) + cachedImageInfo.getImageId()
        );
        contentValues.put("cached_image_local_folder", cachedImageInfo.getFolder());
        contentValues.put("cached_image_local_file_name", cachedImageInfo.getFileName());
        contentValues.put("cached_image_width", Integer.valueOf(cachedImageInfo.getWidth()));
        contentValues.put("cached_image_updated_on", Long.valueOf(cachedImageInfo.getUpdatedOn().getTime()));
        // Returns the row id that the helper's insertRow reports.
        return helper.insertRow(table, contentValues);
    }
    
    private CustomerDbHelper helper;
    
    private TableSchema table;
    
    CodedImageDao(CustomerDbHelper customerDbHelper) {
        helper = customerDbHelper;
        // The key is unique on its own, so a second row with the same prefixed key and another
        // width runs into the helper's conflict rule instead of being added.
        table = new TableSchema(
            "CachedImagesInfo",
            "CREATE TABLE IF NOT EXISTS CachedImagesInfo (_id integer primary key autoincrement, cached_image_id varchar not null unique, cached_image_local_folder varchar(254) not null, cached_image_local_file_name varchar(254) not null, cached_image_width integer not null, cached_image_updated_on integer not null, UNIQUE (cached_image_id, cached_image_width) );"
        );
    }
}
