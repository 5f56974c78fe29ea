/*
 * Filter map with one entry: notification_user_id mapped to the user id as decimal text.
 */
package app.store;

import java.util.HashMap;

final class UserIdParams extends HashMap
{
	UserIdParams(long paramLong)
	{
		put("notification_user_id", String.valueOf(paramLong));
	}
}
