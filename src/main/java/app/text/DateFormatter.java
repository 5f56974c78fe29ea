/*
 * Wraps one SimpleDateFormat built for one of two fixed patterns, so formatting and parsing always
 * use the same pattern and locale.
 */
package app.text;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads and writes the dates of the API. Style 0 is the API's date and time,
 * yyyy-MM-dd'T'HH:mm:ss; any other style is the date alone, yyyy-MM-dd.
 */
public final class DateFormatter
{
	public static final String DATE_TIME_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";
	public static final String DATE_PATTERN = "yyyy-MM-dd";

	/**
	 * SimpleDateFormat keeps mutable state, so one DateFormatter must not be used from several
	 * threads at once.
	 */
	private final SimpleDateFormat format;

	public DateFormatter(Locale locale, int style)
	{
		this.format = new SimpleDateFormat(style == 0 ? DATE_TIME_PATTERN : DATE_PATTERN, locale);
	}

	public final String format(Date date)
	{
		return format.format(date);
	}

	/**
	 * Text that does not start with a date in the pattern throws a ParseException.
	 */
	public final Date parse(String text) throws ParseException
	{
		// Parsing reads from the start of the text and ignores what follows. With any style other
		// than 0, full date-and-time text still parses and the time part is dropped.
		return format.parse(text);
	}
}
