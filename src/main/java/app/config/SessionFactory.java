/*
 * Each call wraps a new PreferenceStore over the Context in a new ProfileRecord returned as the
 * Session.
 */
package app.config;

import android.content.Context;

import app.storage.PreferenceStore;

public final class SessionFactory
{
	public static Session createSession(Context context)
	{
		PreferenceStore preferenceStore = new PreferenceStore(context);
		return new ProfileRecord(preferenceStore);
	}
}
