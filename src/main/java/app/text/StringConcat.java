/*
 * Joins three strings through one StringBuilder, seeded with String.valueOf so that even a null
 * first text can start it.
 */
package app.text;

/**
 * Joins texts for header lines.
 */
public final class StringConcat
{

	private StringConcat()
	{
	}

	/**
	 * The three texts one after the other; null is written as "null".
	 */
	public static String concat(String first, String second, String third)
	{
		return new StringBuilder(String.valueOf(first)).append(second).append(third).toString();
	}
}
