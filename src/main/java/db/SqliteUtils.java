/*
 * Maps small integer codes onto the SQLiteDatabase conflict algorithm constants that
 * insertWithOnConflict and updateWithOnConflict take.
 */
package db;

import android.database.sqlite.SQLiteDatabase;

/**
 * SQLite constants by the codes the database helpers pass around.
 */
public final class SqliteUtils {
    private SqliteUtils() {
    }

    /**
     * The SQLiteDatabase conflict algorithm for a code from 0 (none) to 5 (replace); any other
     * code throws IllegalArgumentException.
     */
    public static int conflictAlgorithm(int code) {
        // For example, code 4 gives CONFLICT_IGNORE, so a row that breaks a constraint is skipped
        // without error, while 5 gives CONFLICT_REPLACE, which deletes the conflicting rows first.
        switch (code) {
            case 0:
                return SQLiteDatabase.CONFLICT_NONE;
            case 1:
                return SQLiteDatabase.CONFLICT_ROLLBACK;
            case 2:
                return SQLiteDatabase.CONFLICT_ABORT;
            case 3:
                return SQLiteDatabase.CONFLICT_FAIL;
            case 4:
                return SQLiteDatabase.CONFLICT_IGNORE;
            case 5:
                return SQLiteDatabase.CONFLICT_REPLACE;
            default:
                throw new IllegalArgumentException("Unknown conflict algorithm " + code);
        }
    }
}
