/*
 * Separates settings code from the storage that holds the values.
 */
package app.storage;

import app.prefs.PrefKey;

/**
 * Typed key-value storage addressed by PrefKey. A missing entry reads as null.
 */
public interface KeyValueStore
{
	Object get(PrefKey key);

	void put(PrefKey key, Object value);
}
