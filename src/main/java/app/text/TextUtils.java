/*
 * Static helpers for reading an EditText and hiding the soft keyboard.
 */
package app.text;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Small helpers for text inputs.
 */
public final class TextUtils
{

	private TextUtils()
	{
	}

	/**
	 * The input's text as a String.
	 */
	public static String getText(EditText editText)
	{
		return editText.getText().toString();
	}

	/**
	 * Hides the soft keyboard of the activity's focused view; does nothing without one.
	 */
	public static void hideKeyboard(Activity activity)
	{
		View view = activity.getCurrentFocus();
		if(view != null)
		{
			InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
