/*
 * Forwards its calls to the cursor that CustomerDbHelper.queryWithFilters opened, so DAOs such as
 * CachedImageDao can use it as that cursor. Only close and setExtras do more or less than forward.
 * This wrapper and the owner's openCursors list refer to the same raw cursor, so a close through
 * either one closes it for both.
 */
package app.imagecache;

import android.content.ContentResolver;
import android.database.CharArrayBuffer;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

// Delegating cursor that removes itself from its helper's open cursors when closed
final class TrackedCursor implements Cursor {
    /**
     * Removes the raw cursor rather than this wrapper, because the list holds raw cursors. Once
     * removed, a later closeCursors no longer reaches it.
     */
    public void close() {
        cursor.close();
        owner.openCursors.remove(cursor);
    }
    
    public void copyStringToBuffer(int columnIndex, CharArrayBuffer buffer) {
        this.cursor.copyStringToBuffer(columnIndex, buffer);
    }
    
    /**
     * Still forwarded because the Cursor interface declares it, even though the platform
     * deprecates it.
     */
    @Deprecated
    public void deactivate() {
        this.cursor.deactivate();
    }
    
    public byte[] getBlob(int i) {
        return this.cursor.getBlob(i);
    }
    
    public int getColumnCount() {
        return this.cursor.getColumnCount();
    }
    
    /**
     * Returns -1 for an unknown column; getColumnIndexOrThrow throws instead.
     */
    public int getColumnIndex(String str) {
        return this.cursor.getColumnIndex(str);
    }
    
    public int getColumnIndexOrThrow(String str) {
        return this.cursor.getColumnIndexOrThrow(str);
    }
    
    public String getColumnName(int i) {
        return this.cursor.getColumnName(i);
    }
    
    public String[] getColumnNames() {
        return this.cursor.getColumnNames();
    }
    
    public int getCount() {
        return this.cursor.getCount();
    }
    
    public double getDouble(int i) {
        return this.cursor.getDouble(i);
    }
    
    public Bundle getExtras() {
        return this.cursor.getExtras();
    }
    
    public float getFloat(int i) {
        return this.cursor.getFloat(i);
    }
    
    public int getInt(int i) {
        return this.cursor.getInt(i);
    }
    
    public long getLong(int i) {
        return this.cursor.getLong(i);
    }
    
    public Uri getNotificationUri() {
        return this.cursor.getNotificationUri();
    }
    
    public int getPosition() {
        return this.cursor.getPosition();
    }
    
    public short getShort(int i) {
        return this.cursor.getShort(i);
    }
    
    public String getString(int i) {
        return this.cursor.getString(i);
    }
    
    public int getType(int i) {
        return this.cursor.getType(i);
    }
    
    public boolean getWantsAllOnMoveCalls() {
        return this.cursor.getWantsAllOnMoveCalls();
    }
    
    public boolean isAfterLast() {
        return this.cursor.isAfterLast();
    }
    
    public boolean isBeforeFirst() {
        return this.cursor.isBeforeFirst();
    }
    
    public boolean isClosed() {
        return this.cursor.isClosed();
    }
    
    public boolean isFirst() {
        return this.cursor.isFirst();
    }
    
    public boolean isLast() {
        return this.cursor.isLast();
    }
    
    public boolean isNull(int i) {
        return this.cursor.isNull(i);
    }
    
    public boolean move(int i) {
        return this.cursor.move(i);
    }
    
    /**
     * Returns false on an empty result, which is how a caller such as queryImages skips its read
     * loop.
     */
    public boolean moveToFirst() {
        return this.cursor.moveToFirst();
    }
    
    public boolean moveToLast() {
        return this.cursor.moveToLast();
    }
    
    public boolean moveToNext() {
        return this.cursor.moveToNext();
    }
    
    public boolean moveToPosition(int i) {
        return this.cursor.moveToPosition(i);
    }
    
    public boolean moveToPrevious() {
        return this.cursor.moveToPrevious();
    }
    
    public void registerContentObserver(ContentObserver contentObserver) {
        this.cursor.registerContentObserver(contentObserver);
    }
    
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {
        this.cursor.registerDataSetObserver(dataSetObserver);
    }
    
    public boolean requery() {
        return this.cursor.requery();
    }
    
    public Bundle respond(Bundle bundle) {
        return this.cursor.respond(bundle);
    }
    
    public void setExtras(Bundle bundle) {
        // Cursor.setExtras exists only from API 23, so on older devices the bundle is dropped
        // without error.
        if (Build.VERSION.SDK_INT >= 23) {
            this.cursor.setExtras(bundle);
        }
    }
    
    public void setNotificationUri(ContentResolver contentResolver, Uri uri) {
        this.cursor.setNotificationUri(contentResolver, uri);
    }
    
    public void unregisterContentObserver(ContentObserver contentObserver) {
        this.cursor.unregisterContentObserver(contentObserver);
    }
    
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        this.cursor.unregisterDataSetObserver(dataSetObserver);
    }
    
    /**
     * The raw cursor that receives every read and move.
     */
    private Cursor cursor;
    
    /**
     * Package-visible link to the helper, so close can reach its openCursors list.
     */
    final CustomerDbHelper owner;
    
    /**
     * Created by queryWithFilters, which also records cursor2 in the owner's list.
     */
    TrackedCursor(CustomerDbHelper customerDbHelper, Cursor cursor2) {
        owner = customerDbHelper;
        cursor = cursor2;
    }
}
