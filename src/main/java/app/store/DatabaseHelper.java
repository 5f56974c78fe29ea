/*
 * Keeps one process-wide database helper for the store and moves its schema forward step by step.
 * getInstance builds the helper on the first call, and later calls return it and ignore their
 * arguments. upgradeTo turns each version code into a step and a mode. Depending on the mode it
 * creates tables from the inherited tables map, alters LastLocations, hands the step to
 * NotificationDao.migrate, or, for an unlisted mode, drops every table and rebuilds through
 * onCreate. The two DAOs are created lazily, one per helper, and both work through this helper.
 */
package app.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.imagecache.CustomerDbHelper;
import app.imagecache2.SqliteUtils;
import schema.TableSchema;
import util.ImageSizeMode;

import java.util.Map;

final class DatabaseHelper extends CustomerDbHelper
{
	private NotificationDao notificationDao;
	private LastLocationDao lastLocationDao;
	private static DatabaseHelper instance;

	/**
	 * Private, so instances come only from getInstance; the version passed up is whatever
	 * SqliteUtils.validate(10) returns.
	 */
	private DatabaseHelper(Context context, Map tableSchemes)
	{
		super(context, SqliteUtils.validate(10), tableSchemes);
	}

	static DatabaseHelper getInstance(Context paramContext, Map tableSchemes )
	{
		synchronized (DatabaseHelper.class)
		{
			// The null check runs inside the class lock, so two threads racing on first use still
			// build only one helper. Passing the application context keeps the singleton from
			// holding the caller's own context.
			if (instance == null)
				instance = new DatabaseHelper(paramContext.getApplicationContext(), tableSchemes);
			return instance;
		}
	}

	@Override
	protected final void upgradeTo( SQLiteDatabase paramSQLiteDatabase, int paramInt)
	{
		// The switch and the log both use values derived from the raw version code, and that code
		// is also what gets passed on to migrate.
		int step = SqliteUtils.fromCode(paramInt);
		int i = ImageSizeMode.getMode(step);
		StringBuilder localStringBuilder = new StringBuilder("updateSchemeTo: newVersion is ");
		localStringBuilder.append(SqliteUtils.stepName(step)).append("(").append(paramInt).append(")");
		Log.i("i", localStringBuilder.toString());
		switch (i)
		{
			// Any mode not listed below discards all data: every table is dropped and the schema
			// is rebuilt from scratch.
			default:
			dropAllTables(paramSQLiteDatabase);
			onCreate(paramSQLiteDatabase);
			break;
			case 5:
			case 9:
			case 1:
			case 4:
			getNotificationDao().migrate( paramSQLiteDatabase, paramInt);
			break;
			case 2:
			CustomerDbHelper.createTable(paramSQLiteDatabase, (TableSchema) this.tables.get("CACHED_IMAGES_INFO"));
			CustomerDbHelper.createTable(paramSQLiteDatabase, (TableSchema) this.tables.get("CATEGORY_INFO"));
			CustomerDbHelper.createTable(paramSQLiteDatabase, (TableSchema) this.tables.get("CATEGORY_THUMBNAILS"));
			break;
			case 6:
			case 7:
			getLastLocationDao();
			String str=null;
			switch (ImageSizeMode.getMode(SqliteUtils.fromCode(paramInt))) {
				case 7:
					Log.i("g", "Adding accuracy to the LastLocations table.");
					str = "ALTER TABLE " + "LastLocations" + " ADD COLUMN " + "last_locations_accuracy" + " FLOAT";
					paramSQLiteDatabase.execSQL(str);
					break;
				case 6:
					str = "CREATE TABLE IF NOT EXISTS LastLocations (_id integer primary key autoincrement, last_locations_lat double not null, last_locations_lng double not null, last_locations_timestamp integer not null, last_locations_user_id integer not null );";
					paramSQLiteDatabase.execSQL(str);
					break;
			}
			break;
			case 3:
			CustomerDbHelper.createTable(paramSQLiteDatabase, (TableSchema) this.tables.get( "SHOPPING_FREQUENCY"));
			CustomerDbHelper.createTable(paramSQLiteDatabase, (TableSchema) this.tables.get( "ANNUAL_INCOME"));
			break;
			case 8:
			CustomerDbHelper.createTable(paramSQLiteDatabase, (TableSchema) this.tables.get( "CACHED_THUMBNAILS_INFO"));
			break;
		}
	}

	final LastLocationDao getLastLocationDao()
	{
		if (this.lastLocationDao == null)
			this.lastLocationDao = new LastLocationDao( this);
		return this.lastLocationDao;
	}

	final NotificationDao getNotificationDao()
	{
		if (this.notificationDao == null)
			this.notificationDao = new NotificationDao( this);
		return this.notificationDao;
	}
}
