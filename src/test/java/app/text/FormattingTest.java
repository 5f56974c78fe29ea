/*
 * Checks the text formatters. DateFormatter writes and parses dates in a fixed pattern chosen by
 * its int argument. CurrencyFormatter swaps a currency code for its symbol in a language.
 * HtmlFormatter formats dates as the device does, can colour them, and maps marital status names
 * to codes and back.
 */
package app.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/** Dates travel to the API in one pattern, amounts show their currency symbol, and screens show dates in the device format. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FormattingTest {

    /**
     * The month is 0-based as in Calendar and the seconds are 0, so the API text ends in ":00";
     * the calendar uses the default time zone.
     */
    private static Date date(int year, int month, int day, int hour, int minute) {
        return new GregorianCalendar(year, month, day, hour, minute, 0).getTime();
    }

    @Test
    public void apiDatesAreWrittenAndReadInOnePattern() throws ParseException {
        // Argument 0 gives the date and time joined by a T, while 1 gives the date only, as the
        // asserts below show.
        DateFormatter formatter = new DateFormatter(Locale.US, 0);
        Date date = date(2026, Calendar.MARCH, 5, 14, 30);
        assertEquals("2026-03-05T14:30:00", formatter.format(date));
        assertEquals(date, formatter.parse("2026-03-05T14:30:00"));
        assertEquals("2026-03-05", new DateFormatter(Locale.US, 1).format(date));
    }

    @Test(expected = ParseException.class)
    public void textThatIsNoApiDateIsRejected() throws ParseException {
        new DateFormatter(Locale.US, 0).parse("5 March 2026");
    }

    @Test
    public void currencyCodesShowTheSymbolOfTheLanguage() {
        // Case and surrounding spaces are ignored, so " eur " gives the same symbol as "EUR"; text
        // that is no currency code, such as "points", comes back unchanged, and null stays null.
        assertEquals("€", new CurrencyFormatter("en").format("EUR"));
        assertEquals("€", new CurrencyFormatter("en").format(" eur "));
        assertEquals("points", new CurrencyFormatter("en").format("points"));
        assertEquals(null, new CurrencyFormatter("en").format(null));
    }

    @Test
    public void screenDatesUseTheDeviceFormatAndColouredDatesCarryTheColour() {
        Context context = RuntimeEnvironment.getApplication();
        Date date = date(2026, Calendar.DECEMBER, 31, 9, 5);
        // The expected text comes from the platform's own date format for this context, so the
        // test holds for whatever pattern the locale uses.
        String expected = android.text.format.DateFormat.getDateFormat(context).format(date);
        assertEquals(expected, HtmlFormatter.formatDate(context, date));
        // The date-time text starts with that date and a space, and the time follows.
        assertTrue(HtmlFormatter.formatDateTime(context, date).startsWith(expected + " "));

        Spanned coloured = HtmlFormatter.format(context, date, android.R.color.holo_red_dark);
        assertEquals(expected, coloured.toString());
        ForegroundColorSpan[] spans = coloured.getSpans(0, coloured.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        // Only the low 24 bits are compared, so the colour and the span may differ in alpha.
        assertEquals(context.getColor(android.R.color.holo_red_dark) & 0xFFFFFF, spans[0].getForegroundColor() & 0xFFFFFF);
    }

    @Test
    public void maritalStatusNamesTravelBothWays() {
        for (int code = 1; code <= 3; code++) {
            assertEquals(code, HtmlFormatter.fromName(HtmlFormatter.maritalStatusValue(code)));
        }
        assertEquals(0, HtmlFormatter.fromName(null));
        // "WIDOWED" is none of the three names, so it gives 0, as null does.
        assertEquals(0, HtmlFormatter.fromName("WIDOWED"));
    }
}
