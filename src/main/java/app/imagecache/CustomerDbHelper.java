/*
 * Opens the app's SQLite database and gives DAOs generic insert, update and query calls over
 * tables described by TableSchema. Subclasses supply the version, the map of schemas and upgradeTo
 * for each version step. Every cursor it returns is recorded in openCursors, so closeCursors or
 * close can shut them all at once. During onCreate and onUpgrade, the database being set up is
 * kept in initDatabase.
 */
package app.imagecache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import db.SqliteUtils;
import schema.TableSchema;
import app.util.CollectionUtils;
import app.report.ErrorReportUploader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class CustomerDbHelper extends SQLiteOpenHelper {
    /**
     * Closes the raw cursors directly, so TrackedCursor.close is not called and the list does not
     * change during the loop. A failing close is swallowed so the rest are still reached.
     */
    public final synchronized void closeCursors() {
        Iterator it = openCursors.iterator();
        while (it.hasNext()) {
            try {
                ((Cursor) it.next()).close();
            } catch (Exception ex) {
            }
        }
        openCursors.clear();
    }
    
    @Override
    public final void close() {
        closeCursors();
        super.close();
    }
    
    protected final void dropAllTables(SQLiteDatabase sQLiteDatabase) {
        for (TableSchema schema : (Collection<TableSchema>) tables.values()) {
            sQLiteDatabase.execSQL("DROP TABLE IF EXISTS " + schema.getName());
        }
    }
    
    protected static void createTable(SQLiteDatabase sQLiteDatabase, TableSchema schema) {
        var sql = schema.getCreateSql();
        sQLiteDatabase.execSQL(sql);
    }
    
    public static void recreateTable(SQLiteDatabase sQLiteDatabase, TableSchema schema) {
        sQLiteDatabase.execSQL("DROP TABLE IF EXISTS " + schema.getName());
        createTable(sQLiteDatabase, schema);
    }
    
    protected abstract void upgradeTo(SQLiteDatabase sQLiteDatabase, int i);
    
    /**
     * Returns the new row id, or -1 when the insert fails, as SQLiteDatabase reports it.
     */
    public final long insertRow(TableSchema schema, ContentValues contentValues) {
        var writableDatabase = getWritableDatabase();
        return writableDatabase.insertWithOnConflict(schema.getName(), null, contentValues, SqliteUtils.conflictAlgorithm(5));
    }
    
    /**
     * Inserts all rows in one transaction and returns true only when every insert gave a row id
     * other than -1. The transaction is marked successful even when some inserts fail, so the rows
     * that did go in are committed. An empty list gives true, since 0 equals 0.
     */
    public final boolean insertRows(TableSchema schema, ArrayList arrayList) {
        var size = arrayList.size();
        var writableDatabase = getWritableDatabase();
        var i = 0;
        try {
            writableDatabase.beginTransaction();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                if (writableDatabase.insertWithOnConflict(schema.getName(), null, (ContentValues) it.next(), SqliteUtils.conflictAlgorithm(5)) > -1) {
                    i++;
                }
            }
            writableDatabase.setTransactionSuccessful();
            if (size == ((long) i)) {
                return true;
            }
            return false;
        } finally {
            writableDatabase.endTransaction();
        }
    }
    
    /**
     * Always sorts ascending and uses no filter map. The returned cursor is tracked until it or
     * closeCursors closes it.
     */
    public final Cursor queryTable(TableSchema schema, String selection, String[] selectionArgs, String[] columns, String sortColumn) {
        return this.queryWithFilters(schema, columns, null, selection, selectionArgs, sortColumn, true);
    }
    
    // Non-empty filters replace the selection with "column = ?" terms joined by AND
    public final Cursor queryWithFilters(TableSchema schema, String[] columns, HashMap filters, String selection, String[] selectionArgs, String sortColumn, boolean sortAsc) {
        String tableName;
        String[] filterArgs;
        var sQLiteDatabase = getReadableDatabase();
        // For example, filters {a=1, b=2} build "a = ? AND b = ?" with args ["1","2"], in the
        // map's iteration order, with each value kept beside its column. Any selection or
        // selectionArgs passed in are then ignored.
        if (!CollectionUtils.isEmpty(filters)) {
            filterArgs = new String[filters.size()];
            var i = 0;
            var filterIterator = filters.keySet().iterator();
            while (filterIterator.hasNext()) {
                var column = (String) filterIterator.next();
                if (i == 0) {
                    selection = ErrorReportUploader.joinStrings(column, " = ?");
                } else {
                    selection = selection + " AND " + column + " = ?";
                }
                // Filter values must be Strings, or this cast throws.
                filterArgs[i++] = (String) filters.get(column);
            }
        } else {
            filterArgs = selectionArgs;
        }
        if (sortColumn != null) {
            sortColumn = sortColumn.concat(sortAsc ? " ASC" : " DESC");
        } else {
            sortColumn = null;
        }
        tableName = schema.getName();
        var cursor = sQLiteDatabase.query(tableName, columns, selection, filterArgs, null, null, sortColumn, null);
        var trackedCur = new app.imagecache.TrackedCursor(this, cursor);
        // The raw cursor is recorded, not the wrapper, because that is what TrackedCursor.close
        // removes.
        openCursors.add(cursor);
        return trackedCur;
    }
    
    public final SQLiteDatabase getReadableDatabase() {
        // SQLiteOpenHelper rejects a recursive database request made from inside onCreate or
        // onUpgrade, so an upgradeTo step that inserts or queries relies on this shortcut.
        if (this.initializing && initDatabase != null) {
            return initDatabase;
        }
        return super.getReadableDatabase();
    }
    
    public final SQLiteDatabase getWritableDatabase() {
        if (this.initializing && initDatabase != null) {
            return this.initDatabase;
        }
        return super.getWritableDatabase();
    }
    
    /**
     * Creates every table in the schema map, in the map's iteration order.
     */
    public final void onCreate(SQLiteDatabase sQLiteDatabase) {
        Log.i("e", "onCreate");
        this.initializing = true;
        this.initDatabase = sQLiteDatabase;
        for (TableSchema schema : (Collection<TableSchema>) tables.values()) {
            sQLiteDatabase.execSQL(schema.getCreateSql());
        }
        this.initializing = false;
        this.initDatabase = null;
    }
    
    public final void onDowngrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        Log.i("e", "Downgrade database, old version " + i + ", new version " + i2);
    }
    
    /**
     * Calls upgradeTo once for each version from old+1 to new. For example, 3 to 5 calls
     * upgradeTo(4) and then upgradeTo(5).
     */
    public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        this.initializing = true;
        this.initDatabase = sQLiteDatabase;
        Log.i("e", "Upgrade database, old version " + i + ", new version " + i2);
        // Applies each version step in turn, stopping at the first failing one
        int i3 = i + 1;
        while (i3 <= i2) {
            try {
                upgradeTo(sQLiteDatabase, i3);
                i3++;
            } catch (SQLiteException e) {
                Log.e("e", "Cannot upgrade the db.");
                e.printStackTrace();
                // The exception is not rethrown, so later steps are skipped and onUpgrade still
                // returns normally.
                break;
            }
        }
        this.initializing = false;
        this.initDatabase = null;
    }
    
    
    public final void updateRows(TableSchema schema, ContentValues contentValues, String whereClause, String[] whereArgs) {
        var writableDatabase = getWritableDatabase();
        writableDatabase.update(schema.getName(), contentValues, whereClause, whereArgs);
        contentValues.size();
    }
    
    // While creating or upgrading, the database handed in is returned instead of reopening it
    protected boolean initializing;
    
    protected SQLiteDatabase initDatabase;
    
    protected final Map tables;
    
    /**
     * Raw cursors from queryWithFilters that are not yet closed. TrackedCursor reaches this list
     * through its owner.
     */
    ArrayList openCursors;
    
    protected CustomerDbHelper(Context context, int version, Map map) {
        super(context, "ExampleCustomer2", null, version);
        openCursors = new ArrayList();
        tables = map;
    }
}
