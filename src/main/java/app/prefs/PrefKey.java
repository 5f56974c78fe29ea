/*
 * Pairs a preference name with the class of its value.
 */
package app.prefs;

/**
 * Names one preference entry together with the type its value is stored as. The type decides
 * which SharedPreferences accessor a PreferenceStore uses for the entry.
 */
public final class PrefKey
{
	/**
	 * PreferenceStore compares this by identity with boxed classes such as Integer.class, so a key
	 * typed int.class would match none of them.
	 */
	private final Class type;
	private final String name;

	public PrefKey(Class type, String name)
	{
		this.type = type;
		this.name = name;
	}

	public final Class getType()
	{
		return this.type;
	}

	public final String getName()
	{
		return this.name;
	}
}
