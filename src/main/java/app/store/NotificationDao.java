/*
 * Stores notification messages in the NotificationMessages SQLite table and maps them to and from
 * Message objects. Writes go through toContentValues and reads go through fromCursor and readAll,
 * all against the shared DatabaseHelper. insert skips rows whose remote id is already stored, and
 * update and save match a row by local id or else by remote id. getByUserId feeds both listing and
 * countUnread. DatabaseHelper calls migrate during upgrades, either to add columns or to rebuild
 * the table with its rows.
 */
package app.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.imagecache.CustomerDbHelper;
import app.messages.Message;
import schema.TableSchema;
import util.ImageSizeMode;
import app.imagecache2.SqliteUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

final class NotificationDao implements NotificationStore
{
	private DatabaseHelper helper;
	private TableSchema table;

	public NotificationDao(DatabaseHelper paramDatabaseHelper)
	{
		this.helper = paramDatabaseHelper;
		// This is the same CREATE statement that migrate rebuilds with, so the two must change
		// together when a column is added.
		this.table = new TableSchema("NotificationMessages", "CREATE TABLE IF NOT EXISTS NotificationMessages (_id integer primary key autoincrement, notification_text text not null, notification_timestamp integer not null, notification_user_id integer not null ,notification_is_read_in_activity integer not null,remote_db_id integer,notification_title text,notification_url text,notification_preview_url text,notification_button_url_text text,notification_max_button_prompts integer,notification_number_shown integer);");
	}

	/**
	 * The NotificationMessages table this DAO reads and writes.
	 */
	final TableSchema getTable()
	{
		return this.table;
	}

	/**
	 * _id is left out, so an insert gets a fresh autoincrement id and an update never rewrites the
	 * key. The read flag is stored as 1 or 0, and the date as epoch milliseconds.
	 */
	private static ContentValues toContentValues( Message paramMessage)
	{
		ContentValues localContentValues = new ContentValues();
		localContentValues.put("notification_text", paramMessage.getText());
		localContentValues.put("notification_timestamp", Long.valueOf(paramMessage.getDate().getTime()));
		localContentValues.put("notification_user_id", Long.valueOf(paramMessage.getUserId()));
		localContentValues.put("notification_is_read_in_activity", Integer.valueOf(paramMessage.isRead() ? 1 : 0));
		localContentValues.put("remote_db_id", Long.valueOf(paramMessage.getRemoteId()));
		localContentValues.put("notification_title", paramMessage.getTitle());
		localContentValues.put("notification_preview_url", paramMessage.getPreviewUrl());
		localContentValues.put("notification_url", paramMessage.getUrl());
		localContentValues.put("notification_button_url_text", paramMessage.getButtonUrlText());
		localContentValues.put("notification_max_button_prompts", Integer.valueOf(paramMessage.getMaxButtonPrompts()));
		localContentValues.put("notification_number_shown", Integer.valueOf(paramMessage.getNumberShown()));
		return localContentValues;
	}

	private static Message fromCursor( Cursor cursor)
	{
		long id = cursor.getLong(cursor.getColumnIndex("_id"));
		String str1=cursor.getString(cursor.getColumnIndex("notification_text"));
		long num = cursor.getLong(cursor.getColumnIndex("notification_timestamp"));
		boolean flag = false;
		// Only a stored 1 marks the message read; null, 0 or any other value such as 2 leaves it
		// unread.
		int firstColumn = cursor.getColumnIndex("notification_is_read_in_activity");
		if ((!cursor.isNull(firstColumn))&&(cursor.getInt(firstColumn)==1))
			flag=true;

		// Nullable columns, including those added by the later migration, fall back to 0 or null
		// when the row holds no value.
		long userId=0;
		int secondColumn = cursor.getColumnIndex("notification_user_id");
		if(!cursor.isNull(secondColumn))
			userId=cursor.getLong(secondColumn);

		long remoteId=0;
		int thirdColumn = cursor.getColumnIndex("remote_db_id");
		if(!cursor.isNull(thirdColumn))
			remoteId=cursor.getLong(thirdColumn);

		String title=null;
		int fourthColumn = cursor.getColumnIndex("notification_title");
		if(!cursor.isNull(fourthColumn))
			title=cursor.getString(fourthColumn);

		String previewUrl=null;
		int fifthColumn = cursor.getColumnIndex("notification_preview_url");
		if(!cursor.isNull(fifthColumn))
			previewUrl=cursor.getString(fifthColumn);

		String url=null;
		int sixthColumn = cursor.getColumnIndex("notification_url");
		if(!cursor.isNull(sixthColumn))
			url=cursor.getString(sixthColumn);

		String buttonUrlText=null;
		int seventhColumn = cursor.getColumnIndex("notification_button_url_text");
		if(!cursor.isNull(seventhColumn))
			buttonUrlText=cursor.getString(seventhColumn);

		int maxButtonPrompts=0;
		int eightColumn = cursor.getColumnIndex("notification_max_button_prompts");
		if(!cursor.isNull(eightColumn))
			maxButtonPrompts=cursor.getInt(eightColumn);

		int numberShown=0;
		int ninthColumn = cursor.getColumnIndex("notification_number_shown");
		if(!cursor.isNull(ninthColumn))
			numberShown=cursor.getInt(ninthColumn);

		Date date = new Date(num);
		Calendar localCalendar = Calendar.getInstance();
		// Field 2 is Calendar.MONTH, so the cutoff is one calendar month before now. Because the
		// test is not-after, a message stamped exactly at the cutoff is also marked read, and
		// countUnread sees this flag.
		localCalendar.add(2, -1);
		// messages older than one month count as read
		if ( (!date.after(localCalendar.getTime()) ) )
			flag = true;
		Message localMessage=new Message(id, str1, date, userId, remoteId, title, previewUrl, url, flag, buttonUrlText, maxButtonPrompts);
		localMessage.setNumberShown(numberShown);

		return localMessage;
	}

	/**
	 * Returns an empty list when the cursor has no rows or cannot move to the first one. If
	 * mapping a row throws, the cursor is closed and the error is rethrown wrapped in a
	 * RuntimeException; on success the cursor is not closed here.
	 */
	private static ArrayList readAll(Cursor paramCursor)
	{
		ArrayList localArrayList = new ArrayList();
		if ((paramCursor.getCount() <= 0) || (!paramCursor.moveToFirst()));
		else
			do
			{
				try
				{
					localArrayList.add(fromCursor(paramCursor));
				}
				catch (Throwable localThrowable)
				{
					paramCursor.close();
					throw new RuntimeException(localThrowable);
				}
			}
		while (paramCursor.moveToNext());
		return localArrayList;
	}

	@Override
	public final boolean delete2(Message paramMessage)
	{
		// Deletes by local _id only. A message with id 0 matches no row, since SQLite
		// autoincrement ids start at 1, and the result is then false.
		String[] arrayOfString = new String[1];
		arrayOfString[0] = String.valueOf(paramMessage.getId());
		CustomerDbHelper db = this.helper;
		TableSchema table = this.table;
		if (db.getWritableDatabase().delete( table.getName(), "_id = ?", arrayOfString) > 0)
			return true;
		else
			return false;
	}

	@Override
	public final void update( Message paramMessage)
	{
		// With a local id above 0 the row is found by _id, otherwise by remote_db_id. For example,
		// id 0 with remote id 42 updates the row whose remote_db_id is 42. Every column is
		// rewritten from the message.
		paramMessage.touchForUpdate();
		ContentValues localContentValues = toContentValues(paramMessage);
		if (paramMessage.getId() > 0L)
			helper.updateRows( table, localContentValues, "_id=?", new String[] { String.valueOf(paramMessage.getId()) });
		else
			helper.updateRows( table, localContentValues, "remote_db_id=?", new String[] { String.valueOf(paramMessage.getRemoteId()) });
	}

	@Override
	public final void save( Message paramMessage)
	{
		// Row matching is the same as in update; only the touch call made on the message before
		// mapping differs.
		paramMessage.touchForSave();
		ContentValues localContentValues = toContentValues(paramMessage);
		if (paramMessage.getId() > 0L)
			helper.updateRows( table, localContentValues, "_id=?", new String[] { String.valueOf(paramMessage.getId()) });
		else
			helper.updateRows( table, localContentValues, "remote_db_id=?", new String[] { String.valueOf(paramMessage.getRemoteId()) });
	}

	@Override
	public final ArrayList getByUserId(long userId)
	{
		ArrayList localArrayList=null;
		try
		{

			// The filter limits rows to this user, ordered by notification_timestamp.
			// helper.closeCursors() runs in finally even when the query or the mapping fails, and
			// in that case the exception propagates instead of a list being returned.
			UserIdParams filters = new UserIdParams(userId);
			localArrayList = readAll(helper.queryWithFilters( table, null, filters, null, null, "notification_timestamp", false));

		}
		finally
		{
			helper.closeCursors();

		}
		return localArrayList;
	}

	@Override
	public final long insert(Message paramMessage)
	{
		// A positive remote id acts as a dedupe key: when a row with that remote_db_id exists, its
		// rowid is returned and nothing is inserted. A remote id of 0 or below always inserts a
		// new row.
		if (paramMessage.getRemoteId() > 0L)
		{
			final Cursor cursor = helper.queryTable(table, "remote_db_id=?", new String[] { String.valueOf(paramMessage.getRemoteId()) }, new String[] { "rowid" }, null);
			if (cursor.moveToFirst())
			{
				return cursor.getLong(0);
			}

		}
		ContentValues localContentValues = toContentValues(paramMessage);
		return helper.insertRow( table, localContentValues);
	}

	@Override
	public final int countUnread(long userId)
	{
		// Counts messages whose read flag is false. Since fromCursor marks anything a month old or
		// older as read, only newer unread messages are counted.
		int i = 0;
		ArrayList<Message> localArrayList;
		if ((localArrayList = getByUserId(userId)) != null)
		{
			int j = localArrayList.size();
			for (int k = 0; k < j; k++)
				if (!localArrayList.get(k).isRead())
					i++;
		}
		return i;
	}

	public final void migrate(SQLiteDatabase paramSQLiteDatabase, int version)
	{
		// Picks the work from the same mode that DatabaseHelper.upgradeTo switched on; modes other
		// than 1, 4, 5 and 9 do nothing here.
		switch (ImageSizeMode.getMode(SqliteUtils.fromCode(version)))
		{
			case 9:
				// SQLite rejects ADD COLUMN for a column that already exists, so this step needs a
				// table that has none of these seven columns yet.
				paramSQLiteDatabase.execSQL("ALTER TABLE " + "NotificationMessages" + " ADD COLUMN " + "remote_db_id" + " integer");
				paramSQLiteDatabase.execSQL("ALTER TABLE " + "NotificationMessages" + " ADD COLUMN " + "notification_title" + " text");
				paramSQLiteDatabase.execSQL("ALTER TABLE " + "NotificationMessages" + " ADD COLUMN " + "notification_preview_url" + " text");
				paramSQLiteDatabase.execSQL("ALTER TABLE " + "NotificationMessages" + " ADD COLUMN " + "notification_url" + " text");
				paramSQLiteDatabase.execSQL("ALTER TABLE " + "NotificationMessages" + " ADD COLUMN " + "notification_button_url_text" + " text");
				paramSQLiteDatabase.execSQL("ALTER TABLE " + "NotificationMessages" + " ADD COLUMN " + "notification_max_button_prompts" + " integer");
				paramSQLiteDatabase.execSQL("ALTER TABLE " + "NotificationMessages" + " ADD COLUMN " + "notification_number_shown" + " integer");
				break;
			// The rows are read before recreateTable runs and written back after it. Going through
			// toContentValues drops the old _id, so the rows get new ids. Old messages are written
			// back with the read flag already set by the one-month rule in fromCursor.
			case 1:
			case 4:
			case 5:
				// read all rows, recreate the table and write the rows back
				ArrayList localArrayList1 = readAll(helper.queryWithFilters( table, null, null, null, null, null, false));
				TableSchema localTableSchema = new TableSchema("NotificationMessages", "CREATE TABLE IF NOT EXISTS NotificationMessages (_id integer primary key autoincrement, notification_text text not null, notification_timestamp integer not null, notification_user_id integer not null ,notification_is_read_in_activity integer not null,remote_db_id integer,notification_title text,notification_url text,notification_preview_url text,notification_button_url_text text,notification_max_button_prompts integer,notification_number_shown integer);");
				CustomerDbHelper.recreateTable(paramSQLiteDatabase, localTableSchema);
				ArrayList localArrayList2 = new ArrayList();
				ArrayList<Message> notifications = localArrayList1;
				Iterator<Message> iterator = notifications.iterator();
				while (iterator.hasNext())
				{
					Message message = (Message) iterator.next();
					ContentValues params = toContentValues(message);
					localArrayList2.add(params);
				}
				helper.insertRows( table, localArrayList2);
		}
	}
}
