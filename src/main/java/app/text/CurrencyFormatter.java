/*
 * Turns ISO currency codes into the symbol that the chosen locale uses, and falls back to the
 * input text when there is no symbol.
 */
package app.text;

import java.util.Currency;
import java.util.Locale;

/**
 * Shows currency codes the way the chosen language writes them, e.g. "EUR" as "€" for English.
 */
public final class CurrencyFormatter
{
	private final Locale locale;

	/**
	 * The language code (e.g. "en"); null or empty uses the device language.
	 */
	public CurrencyFormatter(String language)
	{
		this.locale = (language == null || language.length() == 0) ? Locale.getDefault() : new Locale(language);
	}

	/**
	 * The symbol of an ISO 4217 currency code in the language. Null stays null, and text that is
	 * no currency code is returned as it is.
	 */
	public final String format(String currencyCode)
	{
		if(currencyCode == null)
			return null;
		try
		{
			// Trimming and upper-casing with Locale.US lets " eur" match EUR and keeps case
			// mapping independent of the device language. Currency.getInstance throws
			// IllegalArgumentException for unknown codes, which is caught below.
			return Currency.getInstance(currencyCode.trim().toUpperCase(Locale.US)).getSymbol(locale);
		}
		catch(IllegalArgumentException e)
		{
			return currencyCode;
		}
	}
}
