/*
 * Records where cached copies of an image are stored, with one row for each image id and width.
 * insertImage flattens a CachedImageInfo into column values. queryImages rebuilds CachedImageInfo
 * objects from the rows that match. Both calls go through the shared CustomerDbHelper, and each
 * query ends by closing every cursor that helper still tracks.
 */
package app.imagecache;

import android.content.ContentValues;

import app.rewards.CachedImageInfo;
import schema.TableSchema;

import java.util.ArrayList;
import java.util.Date;

public final class CachedImageDao {
    
    /**
     * The date is stored as epoch milliseconds so queryImages can rebuild it with new Date. The
     * result is the row id from the helper's insertRow.
     */
    public final long insertImage(CachedImageInfo cachedImageInfo) {
        var contentValues = new ContentValues();
        contentValues.put("cached_image_id", Long.valueOf(cachedImageInfo.getImageId()));
        contentValues.put("cached_image_local_folder", cachedImageInfo.getFolder());
        contentValues.put("cached_image_local_file_name", cachedImageInfo.getFileName());
        contentValues.put("cached_image_width", Integer.valueOf(cachedImageInfo.getWidth()));
        contentValues.put("cached_image_updated_on", Long.valueOf(cachedImageInfo.getUpdatedOn().getTime()));
        return helper.insertRow(table, contentValues);
    }
    
    /**
     * Returns the variants of imageId whose width is at least minWidth, narrowest first, because
     * queryTable sorts in ascending order. For example, minWidth 200 with stored widths 100, 300
     * and 600 yields the 300 and 600 rows in that order. No match gives an empty list.
     */
    public final ArrayList queryImages(int minWidth, long imageId) {
        ArrayList resultList;
        try {
            resultList = new ArrayList();
            // Arguments follow the placeholder order: image id first, then width, both as strings.
            var whereValues = new String[]{String.valueOf(imageId), String.valueOf(minWidth)};
            var cursor = (TrackedCursor) helper.queryTable(table, "cached_image_id = ? AND cached_image_width >= ?", whereValues, null, "cached_image_width");
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        try {
                            var id = cursor.getLong(cursor.getColumnIndex("_id"));
                            var folder = cursor.getString(cursor.getColumnIndex("cached_image_local_folder"));
                            var fileName = cursor.getString(cursor.getColumnIndex("cached_image_local_file_name"));
                            var width = cursor.getInt(cursor.getColumnIndex("cached_image_width"));
                            var updatedOn = cursor.getLong(cursor.getColumnIndex("cached_image_updated_on"));
                            // The image id comes from the argument rather than the row, since the
                            // where clause already fixes it.
                            resultList.add(new CachedImageInfo(id, imageId, folder, fileName, width, new Date(updatedOn)));
                        } catch (Throwable e) {
                            // A row that cannot be read closes the cursor
                            cursor.close();
                        }
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            // This runs even if the query throws, and it closes every cursor the helper has handed
            // out, not only this one.
            helper.closeCursors();
        }
        return resultList;
    }
    
    /**
     * The schema, for the database owner to create the table with the others.
     */
    public final TableSchema getTable() {
        return table;
    }
    
    private CustomerDbHelper helper;
    
    private TableSchema table;
    
    CachedImageDao(CustomerDbHelper customerDbHelper) {
        helper = customerDbHelper;
        // The unique pair of image id and width allows one row for each size of an image.
        table = new TableSchema(
            "CachedImagesInfo",
            "CREATE TABLE IF NOT EXISTS CachedImagesInfo (_id integer primary key autoincrement, cached_image_id integer not null, cached_image_local_folder varchar(254) not null, cached_image_local_file_name varchar(254) not null, cached_image_width integer not null, cached_image_updated_on integer not null, UNIQUE (cached_image_id, cached_image_width) );"
        );
    }
}
