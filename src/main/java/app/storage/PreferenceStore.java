/*
 * Maps each PrefKey's value class to the matching SharedPreferences getter and putter, all in one
 * named preferences file. Every instance opens the same file, so they all see the same values.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.PrefKey;

/**
 * KeyValueStore over the app's SharedPreferences. Each PrefKey is read and written with the
 * accessor of its declared type; a Double is kept as the raw bits of a long, since
 * SharedPreferences has no double accessor. Reading an entry that was never written gives null
 * (false for a flag, 0 for an Integer, NaN for a Double), and writing null removes the entry.
 */
public class PreferenceStore implements KeyValueStore
{
	private static final String PREFERENCES_NAME = "app_preferences";

	private final SharedPreferences preferences;

	public PreferenceStore(Context context)
	{
		// The application context keeps the store from holding on to an activity.
		this.preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	@Override
	public Object get(PrefKey key)
	{
		String name = key.getName();
		// A flag that was never written reads as false, an Integer as 0 and a Double as NaN; any other
		// missing value is null.
		if (!this.preferences.contains(name))
			return key.getType() == Boolean.class ? Boolean.FALSE : key.getType() == Integer.class ? (Object) 0
					: key.getType() == Double.class ? (Object) Double.NaN : null;

		Class type = key.getType();
		if (type == String.class)
			return this.preferences.getString(name, null);
		if (type == Boolean.class)
			return this.preferences.getBoolean(name, false);
		if (type == Integer.class)
			return this.preferences.getInt(name, 0);
		if (type == Long.class)
			return this.preferences.getLong(name, 0L);
		if (type == Float.class)
			return this.preferences.getFloat(name, 0f);
		// The value is stored as the raw bits of the double, so reading it back restores the exact
		// value, NaN included.
		if (type == Double.class)
			return Double.longBitsToDouble(this.preferences.getLong(name, 0L));
		throw new IllegalArgumentException("Unsupported preference type " + type.getName() + " for " + name);
	}

	@Override
	public void put(PrefKey key, Object value)
	{
		String name = key.getName();
		SharedPreferences.Editor editor = this.preferences.edit();
		if (value == null)
		{
			// Removing the entry, rather than storing null, makes it read as missing again.
			editor.remove(name);
			editor.apply();
			return;
		}

		Class type = key.getType();
		if (type == String.class)
			editor.putString(name, (String) value);
		else if (type == Boolean.class)
			editor.putBoolean(name, (Boolean) value);
		else if (type == Integer.class)
			editor.putInt(name, ((Number) value).intValue());
		else if (type == Long.class)
			editor.putLong(name, ((Number) value).longValue());
		else if (type == Float.class)
			editor.putFloat(name, ((Number) value).floatValue());
		else if (type == Double.class)
			editor.putLong(name, Double.doubleToRawLongBits(((Number) value).doubleValue()));
		else
			throw new IllegalArgumentException("Unsupported preference type " + type.getName() + " for " + name);
		// apply updates the in-memory values at once and writes the file in the background.
		editor.apply();
	}

	/**
	 * Returns the stored flag, or the given default when the entry was never written.
	 */
	public boolean getBoolean(PrefKey key, boolean defaultValue)
	{
		// The contains check is needed because get returns false, not null, for a missing flag.
		return this.preferences.contains(key.getName()) ? (Boolean) get(key) : defaultValue;
	}

	/**
	 * Returns the stored number as a Long, or null when the entry was never written.
	 */
	public Long getLong(PrefKey key)
	{
		Object value = get(key);
		// A missing Integer gives 0, and a missing Double gives NaN, which becomes 0; only other
		// types give null here.
		return value == null ? null : ((Number) value).longValue();
	}

	/**
	 * Stores the number, or removes the entry when it is null.
	 */
	public void putLong(PrefKey key, Long value)
	{
		put(key, value);
	}
}
