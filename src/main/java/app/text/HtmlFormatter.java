/*
 * Static text helpers for the screens: dates formatted by the device's locale settings, optionally
 * wrapped in an HTML font tag and parsed into a Spanned. It also maps marital status codes 1 to 3
 * to their server names and back. Several methods are aliases that forward unchanged, so the
 * behaviour lives in formatDate, format with a colour, formatExpiry, appendAll, toName and
 * colored.
 */
package app.text;

import android.content.Context;
import android.text.Spanned;

import androidx.core.content.ContextCompat;

import java.text.MessageFormat;
import java.util.Date;

import app.util.HtmlUtils;

/**
 * Date texts for the screens, plain or coloured as HTML, and the names of the marital status codes
 * that the server exchanges.
 */
public final class HtmlFormatter
{

	private HtmlFormatter()
	{
	}

	/**
	 * The date in the device's short date format, e.g. 31/12/2026.
	 */
	public static String formatDate(Context context, Date date)
	{
		return android.text.format.DateFormat.getDateFormat(context).format(date);
	}

	/**
	 * The date followed by the time, both in the device's formats.
	 */
	public static String formatDateTime(Context context, Date date)
	{
		return formatDate(context, date) + " " + android.text.format.DateFormat.getTimeFormat(context).format(date);
	}

	/**
	 * The same as formatDate.
	 */
	public static String format(Context context, Date date)
	{
		return formatDate(context, date);
	}

	/**
	 * The date in the given colour resource.
	 */
	public static Spanned format(Context context, Date date, int colorRes)
	{
		return HtmlUtils.fromHtml(colored(context, formatDate(context, date), colorRes));
	}

	/**
	 * The same as format(context, date, colorRes).
	 */
	public static Spanned formatColoredDate(Context context, Date date, int colorRes)
	{
		return format(context, date, colorRes);
	}

	/**
	 * The same as format(context, date, colorRes).
	 */
	public static Spanned formatText(Context context, Date date, int colorRes)
	{
		return format(context, date, colorRes);
	}

	/**
	 * The pattern resource with the date as its argument {0}, as HTML. With colored set the date is
	 * shown in the colour resource.
	 */
	public static String formatExpiry(Context context, Date date, int patternRes, int colorRes, boolean colored)
	{
		String dateText = formatDate(context, date);
		if(colored)
			dateText = colored(context, dateText, colorRes);
		// MessageFormat treats single quotes in the pattern string as escapes, so a literal
		// apostrophe in the resource must be doubled.
		return MessageFormat.format(context.getString(patternRes), dateText);
	}

	/**
	 * Appends both texts to the builder and returns its whole content.
	 */
	public static String format(StringBuilder builder, String first, String second)
	{
		return appendAll(builder, first, second);
	}

	/**
	 * Appends both texts to the builder and returns its whole content.
	 */
	public static String appendAll(StringBuilder builder, String first, String second)
	{
		// The builder is changed in place, so later calls on the same builder keep adding to the
		// earlier text.
		builder.append(first);
		builder.append(second);
		return builder.toString();
	}

	/**
	 * The code of a server marital status name (UNSPECIFIED, SINGLE, MARRIED); null, empty or
	 * unknown names give 0, no status.
	 */
	public static int fromName(String name)
	{
		if(name != null)
		{
			// Finds the name by trying each code through toName, so the two methods cannot
			// disagree: "SINGLE" matches at i = 2 and returns 2. The comparison is case-sensitive.
			for(int i = 1; i <= 3; i++)
			{
				if(toName(i).equals(name))
					return i;
			}

		}
		return 0;
	}

	/**
	 * The server name of a marital status code; "null" for an unknown code.
	 */
	public static String toName(int code)
	{
		if(code == 1)
			return "UNSPECIFIED";
		if(code == 2)
			return "SINGLE";
		if(code == 3)
			return "MARRIED";
		else
			return "null";
	}

	/**
	 * The value sent to the server for a marital status code.
	 */
	public static String maritalStatusValue(int code)
	{
		return toName(code);
	}

	private static String colored(Context context, String text, int colorRes)
	{
		// Drops the alpha byte because the font tag takes #RRGGBB: 0xFF336699 becomes 0x336699 and
		// is written as #336699, always six upper-case hex digits.
		int color = ContextCompat.getColor(context, colorRes) & 0xFFFFFF;
		return "<font color=\"#" + String.format("%06X", color) + "\">" + text + "</font>";
	}
}
