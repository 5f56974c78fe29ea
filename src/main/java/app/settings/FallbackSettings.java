/*
 * Reads config.json from the assets into one JSONObject when the object is built, and answers
 * typed lookups from it. values is private and is only read after construction, so every lookup
 * sees the values read then.
 */
package app.settings;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's static settings, read once from the JSON object in the asset config.json. A key that
 * is absent (or the whole file, when it cannot be read) falls back to the default the caller
 * gives, or to null, false and 0 for the plain getters.
 */
public class FallbackSettings
{
	static final String ASSET_NAME = "config.json";

	private final JSONObject values;

	public FallbackSettings(Context context)
	{
		this.values = load(context);
	}

	private static JSONObject load(Context context)
	{
		try
		{
			InputStream in = context.getAssets().open(ASSET_NAME);
			try
			{
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int read;
				// The bytes are gathered first and decoded as UTF-8 in one go, so a character
				// split between two reads stays whole.
				while ((read = in.read(buffer)) != -1)
					out.write(buffer, 0, read);
				return new JSONObject(out.toString("UTF-8"));
			}
			finally
			{
				in.close();
			}
		}
		catch (IOException | JSONException e)
		{
			// A missing asset or bad JSON leaves an empty object, so every getter returns its
			// default.
			e.printStackTrace();
			return new JSONObject();
		}
	}

	/**
	 * Returns null for a missing key or a JSON null; numbers and booleans come back as their text.
	 */
	public static String readString(JSONObject object, String key)
	{
		if (!object.has(key) || object.isNull(key))
			return null;
		return object.optString(key, null);
	}

	public String getString(String key)
	{
		return readString(this.values, key);
	}

	public boolean getBoolean(String key)
	{
		return getBooleanOrDefault(key, false);
	}

	public boolean getBooleanOrDefault(String key, boolean defaultValue)
	{
		// isNull is also true for a missing key, so both cases give defaultValue; a value that
		// cannot be read as a boolean gives it too.
		return this.values.isNull(key) ? defaultValue : this.values.optBoolean(key, defaultValue);
	}

	public int getInt(String key)
	{
		return getIntOrDefault(0, key);
	}

	/**
	 * Here and in getLongOrDefault, the default comes before the key, unlike in
	 * getBooleanOrDefault.
	 */
	public int getIntOrDefault(int defaultValue, String key)
	{
		return this.values.isNull(key) ? defaultValue : this.values.optInt(key, defaultValue);
	}

	public long getLongOrDefault(long defaultValue, String key)
	{
		return this.values.isNull(key) ? defaultValue : this.values.optLong(key, defaultValue);
	}

	/**
	 * Throws JSONException when the key is missing or holds no array.
	 */
	public JSONArray getJSONArray(String key) throws JSONException
	{
		return this.values.getJSONArray(key);
	}
}
