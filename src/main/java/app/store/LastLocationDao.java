/*
 * Stores location fixes per user in one SQLite table and reads them back as lists of android
 * Location objects. Writes go through the helper's insertRow and its writable database. Reads go
 * through the private query method, which maps the COLUMNS projection by position and leaves
 * cursor cleanup to the helper's closeCursors. One object serves both the write interface
 * LocationStore and the read interface RouteRepository, so both sides share one table definition.
 */
package app.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.location.Location;

import java.util.ArrayList;

import schema.TableSchema;
import storage.RouteRepository;

/**
 * The LastLocations table: the fixes the tracking job records for each user, read back as the
 * user's route.
 */
final class LastLocationDao implements LocationStore, RouteRepository
{
	/**
	 * The table as the current schema version has it, accuracy included.
	 */
	static final TableSchema TABLE = new TableSchema("LastLocations", "CREATE TABLE IF NOT EXISTS LastLocations (_id integer primary key autoincrement, last_locations_lat double not null, last_locations_lng double not null, last_locations_timestamp integer not null, last_locations_user_id integer not null, last_locations_accuracy FLOAT);");

	/**
	 * The order here is the cursor index order that query reads: 0 latitude, 1 longitude, 2
	 * timestamp, 3 accuracy. Reordering it breaks that mapping.
	 */
	private static final String[] COLUMNS = { "last_locations_lat", "last_locations_lng", "last_locations_timestamp", "last_locations_accuracy" };

	private final DatabaseHelper helper;

	LastLocationDao(DatabaseHelper helper)
	{
		this.helper = helper;
	}

	@Override
	public final void saveLocation(long userId, double latitude, double longitude, long time, float accuracy)
	{
		ContentValues values = new ContentValues();
		values.put("last_locations_lat", latitude);
		values.put("last_locations_lng", longitude);
		values.put("last_locations_timestamp", time);
		values.put("last_locations_user_id", userId);
		values.put("last_locations_accuracy", accuracy);
		this.helper.insertRow(TABLE, values);
	}

	@Override
	public final void deleteBefore(long userId, long time)
	{
		// Deletes strictly before: a row stamped exactly at time is kept. Rows of other users are
		// never touched.
		this.helper.getWritableDatabase().delete(TABLE.getName(), "last_locations_user_id = ? AND last_locations_timestamp < ?",
				new String[] { String.valueOf(userId), String.valueOf(time) });
	}

	@Override
	public final ArrayList getLocations(long userId)
	{
		return query("last_locations_user_id = ?", new String[] { String.valueOf(userId) });
	}

	@Override
	public final ArrayList getLocationsBetween(long userId, long fromTime, long toTime)
	{
		// A half-open range: with fromTime 1000 and toTime 2000, a fix at 1000 is included and one
		// at 2000 is not, so back-to-back ranges never overlap.
		return query("last_locations_user_id = ? AND last_locations_timestamp >= ? AND last_locations_timestamp < ?",
				new String[] { String.valueOf(userId), String.valueOf(fromTime), String.valueOf(toTime) });
	}

	/**
	 * Reads the matching rows in time order; the cursors are closed before returning.
	 */
	private ArrayList query(String selection, String[] selectionArgs)
	{
		ArrayList locations = new ArrayList();
		try
		{
			Cursor cursor = this.helper.queryTable(TABLE, selection, selectionArgs, COLUMNS, "last_locations_timestamp");
			while (cursor.moveToNext())
			{
				Location location = new Location("stored");
				location.setLatitude(cursor.getDouble(0));
				location.setLongitude(cursor.getDouble(1));
				location.setTime(cursor.getLong(2));
				// The accuracy column allows null. Such rows give a Location without accuracy
				// rather than one with accuracy 0.
				if (!cursor.isNull(3))
					location.setAccuracy(cursor.getFloat(3));
				locations.add(location);
			}
		}
		finally
		{
			this.helper.closeCursors();
		}
		return locations;
	}
}
