/*
 * Storage contract for notification messages: insert, list by user, save, update, delete, and
 * count unread per user.
 */
package app.store;

import app.messages.Message;

import java.util.ArrayList;

public abstract interface NotificationStore
{
	public abstract long insert( Message paramMessage);

	public abstract ArrayList getByUserId(long paramLong);

	public abstract void save( Message paramMessage);

	public abstract void update( Message paramMessage);

	public abstract boolean delete2( Message paramMessage);

	public abstract int countUnread(long paramLong);
}
