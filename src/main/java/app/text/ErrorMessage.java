/*
 * Static mapping from the server's error field names to ProfileField values, handed over entirely
 * to ProfileField.fromValue.
 */
package app.text;

import app.rewards.ProfileField;

/**
 * Maps the field names of the server's per-field errors to the profile form fields.
 */
public final class ErrorMessage
{

	private ErrorMessage()
	{
	}

	/**
	 * The form field a server field name stands for, as ProfileField.fromValue reads it.
	 */
	public static ProfileField fromCode(String fieldName)
	{
		return ProfileField.fromValue(fieldName);
	}
}
