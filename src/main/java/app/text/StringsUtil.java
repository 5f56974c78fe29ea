/*
 * Static string helpers for searching, replacing, splitting, trimming, blank checks and decimal
 * parsing. Several take an int mask whose bits override other arguments: bit 2 resets a start
 * index or offset to 0, and bit 4 forces case-sensitive search or resets the split limit to 0.
 * Substring searches go through StringSearch.indexOf, so contains, replaceText, splitBy and
 * substringAfterDelimiter all share its matching rules. Most methods reject null receivers through
 * ArrayAssertions before working.
 */
package app.text;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import collections.ArrayHelpers;
import collections.CollectionHelpers;
import ranges.IntInterval;
import ranges.IntStepRange;
import ranges.IntValueIterator;
import sequences.SequenceIterable;
import util.ArrayAssertions;

public final class StringsUtil extends StringsBase {

	public static boolean contains(CharSequence charSequence, String other)
	{
		ArrayAssertions.checkParameterNotNull(charSequence, "<this>");
		ArrayAssertions.checkParameterNotNull(other, "other");
		// Mask 2 forces the search to start at 0, and ignoreCase is false, so the match is
		// case-sensitive.
		if(indexOf(charSequence, other, 0, false, 2)>=0)
		{
			return true;
		} else {
			return false;
		}
	}

	public static boolean equalsNullSafeIgnoreCase(String string, String other)
	{
		// Two nulls are equal; a null paired with a non-null value is not, including a non-null
		// string compared with null through equalsIgnoreCase.
		if(string==null)
		{
			if(other==null)
			{
				return true;
			}

		} else {
			return string.equalsIgnoreCase(other);
		}
		return false;
	}

	/**
	 * Example: mask 6 turns indexOf(s, "x", 5, true, 6) into a case-sensitive search from index 0.
	 */
	public static int indexOf(CharSequence charSequence, String str, int startIndex, boolean ignoreCase, int mask)
	{
		if ((mask & 2) != 0)
		{
			startIndex = 0;
		}
		boolean ignore;
		int index;
		if ((mask & 4) != 0)
		{
			ignore = false;
		} else
		{
			ignore = ignoreCase;
		}
		index = StringSearch.indexOf(startIndex, charSequence, str, ignore);
		return index;
	}

	public static int indexOfChar(String s, char ch, int startIndex, int mask)
	{
		if ((mask & 2) != 0)
		{
			startIndex = 0;
		}
		// Returns -1 when the character does not occur at or after the start index.
		return s.indexOf(ch, startIndex);
	}

	/**
	 * Stops at the first character that is neither whitespace nor a space character, so "  a"
	 * gives false at index 2. Characters such as a no-break space count as blank because
	 * isSpaceChar is checked as well as isWhitespace.
	 */
	public static boolean isBlank(String s)
	{           IntStepRange  range;
											boolean blank=false;
				if(s.length()==0)
				{
					blank = true;
				} else {
					range = new IntInterval(0, s.length() - 1);
					if (range instanceof Collection && ((Collection) range).isEmpty()) {
						blank = true;
					} else {
						IntValueIterator iterator = range.iterator();
						// blank starts each pass as true from the previous character, and running
						// off the end with no non-blank character yields true.
						do {
							if (!iterator.hasNext()) {
								blank = true;
								break;
							}
							char ch = s.charAt(iterator.nextInt());
							if (!Character.isWhitespace(ch) && !Character.isSpaceChar(ch)) {
								blank = false;
							} else {
								blank = true;
							}
						} while (blank);
					}
				}

		return blank;
	}

	public static String versionWithPipes()
	{
		String s = "16.0.1";
		// Gives "16|0|1".
		s = s.replace('.','|');
		ArrayAssertions.checkExpressionNotNull(s, "this as java.lang.String\u2026replace(oldChar, newChar)");
		return s;
	}

	public static String replaceText(String s, String oldValue, String newValue) {
		ArrayAssertions.checkParameterNotNull(s, "<this>");
		ArrayAssertions.checkParameterNotNull(oldValue, "oldValue");
		ArrayAssertions.checkParameterNotNull(newValue, "newValue");
		int index = StringSearch.indexOf(0, s, oldValue, false);
		if(index>=0)
		{
			int oldLength = oldValue.length();
			// A step of at least 1 keeps the search moving forward when oldValue is empty.
			int step = oldLength < 1 ? 1 : oldLength;
			int capacity = s.length() - oldLength + newValue.length();
			// A negative capacity means the length sum overflowed int.
			if(capacity<0)
			{
				throw new OutOfMemoryError();
			}
			StringBuilder stringbuilder = new StringBuilder(capacity);
			int copyStart = 0;
			// Example: "a.b.c" with "." and "--" appends "a--", then "b--", and finally the tail
			// "c", giving "a--b--c".
			do
			{
				stringbuilder.append(s, copyStart, index);
				stringbuilder.append(newValue);
				copyStart = index + oldLength;
				if(index>=s.length())
				{
					break;
				}
				index = StringSearch.indexOf(index + step, s, oldValue, false);
			} while(index>0);
			stringbuilder.append(s, copyStart, s.length());
			s = stringbuilder.toString();
			ArrayAssertions.checkExpressionNotNull(s, "stringBuilder.append(this, i, length).toString()");
			return s;
		} else {
			return s;
		}
	}

	/**
	 * Splits on the delimiters, keeping empty pieces between adjacent delimiters; a positive limit
	 * caps the piece count, and the final piece holds the rest of the input.
	 */
	public static List splitBy(CharSequence charSequence, String delimiters[], int limit, int mask)
	{

		if((4&mask)!=0) {
			limit=0;
		}
		DelimitedRanges range;
		ArrayAssertions.checkParameterNotNull(charSequence, "<this>");
		Object list;
		// A single non-empty delimiter takes a direct scan instead of the general range matcher.
		if(delimiters.length==1)
		{
			String delimiter = delimiters[0];
			if(delimiter.length()!=0)
			{
				StringSearch.requireNonNegativeLimit(limit);
				int index = StringSearch.indexOf(0, charSequence, delimiter, false);
				// No match, or a limit of 1, returns the whole input as the only element.
				if (index != -1 && limit != 1) {
					boolean limited = limit > 0;
					ArrayList arraylist = new ArrayList(limited && limit <= 10 ? limit : 10);
					list = arraylist;
					int start = 0;
					do {
						arraylist.add(charSequence.subSequence(start, index).toString());
						start = index + delimiter.length();
						// Stops one piece early so the remainder becomes the last piece: "a,b,c"
						// split on "," with limit 2 gives ["a", "b,c"].
						if (limited && limit - 1 == arraylist.size()) {
							break;
						}
						index = StringSearch.indexOf(start, charSequence, delimiter, false);
					} while (index != -1);
					arraylist.add(charSequence.subSequence(start, charSequence.length()).toString());
					return ((List) (list));
				} else {
					return CollectionHelpers.singletonListOf(charSequence.toString());
				}
			}
		}
		StringSearch.requireNonNegativeLimit(limit);
		Object delimiterList = ArrayHelpers.asList(delimiters);
		range = new DelimitedRanges(charSequence, 0, limit, new DelimiterMatcher(((List) (delimiterList)), false));
		SequenceIterable rangesIterable = new SequenceIterable(range);
		ArrayList arraylist = new ArrayList(CollectionHelpers.sizeOrDefault(rangesIterable));
		list = arraylist;
		for (Iterator iterator = rangesIterable.iterator(); ((DelimitedRangesIterator) iterator).hasNext();) {
			IntStepRange part = (IntInterval) ((DelimitedRangesIterator) iterator).next();
			ArrayAssertions.checkParameterNotNull(part, "range");
			// Each range's last index is inclusive, so the end passed to subSequence is last + 1.
			arraylist.add(charSequence.subSequence(((Number) ((Number)part.getFirst()).intValue()).intValue(), ((Number) ((Number)part.getLast()).intValue()).intValue() + 1).toString());
		}
		return ((List) (list));
	}

	public static boolean startsWithText(String s, String prefix)
	{
		ArrayAssertions.checkParameterNotNull(s, "<this>");
		ArrayAssertions.checkParameterNotNull(prefix, "prefix");
		return s.startsWith(prefix);
	}

	public static String substringAfterDelimiter(String s, String delimiter)
	{
		ArrayAssertions.checkParameterNotNull(delimiter, "delimiter");
		// Mask 6 searches from the start, case-sensitively, for the first occurrence.
		int index = indexOf(s, delimiter, 0, false, 6);
		if (index != -1)
		{
			// Example: "key=val" with "=" finds index 3 and returns "val"; without a match the
			// input comes back unchanged.
			s = s.substring(delimiter.length()+index, s.length());
			ArrayAssertions.checkExpressionNotNull(s, "this as java.lang.String\u2026ing(startIndex, endIndex)");
		}
		return s;
	}

	public static String substringAfterLastDot(String s)
	{
		ArrayAssertions.checkParameterNotNull(s, "<this>");
		ArrayAssertions.checkParameterNotNull(s, "missingDelimiterValue");
		// "a.b.c" gives "c", a trailing dot gives "", and a string without a dot is returned as
		// is.
		int i = s.lastIndexOf('.', StringSearch.lastIndex(s));
		if (i == -1)
		{
			return s;
		}
		s = s.substring(i + 1, s.length());
		ArrayAssertions.checkExpressionNotNull(s, "this as java.lang.String\u2026ing(startIndex, endIndex)");
		return s;
	}

	/**
	 * Parses a base-10 int and returns null instead of throwing for empty input, a lone sign, a
	 * non-digit character or overflow. Character.digit also accepts non-ASCII Unicode digits.
	 */
	public static Integer toIntOrNull(String s)
	{
		ArrayAssertions.checkParameterNotNull(s, "<this>");
		IntInterval range = new IntInterval(2, 36);
		// The range 2..36 always contains 10, so this check never throws.
		if (!range.contains(10))
		{
			StringBuilder stringbuilder = new StringBuilder();
			stringbuilder.append("radix ");
			stringbuilder.append(10);
			stringbuilder.append(" was not in valid range ");
			stringbuilder.append(range);
			throw new IllegalArgumentException(stringbuilder.toString());
		}
		int length = s.length();
		if (length == 0)
		{
			return null;
		}
		char first = s.charAt(0);
		// digits are accumulated as a negative value so that Integer.MIN_VALUE fits
		int result = 0;
		int index;
		int limit;
		boolean negative;
		// Any first character below '0' must be a sign; other such characters, like a space, make
		// the result null.
		if (ArrayAssertions.compare(first, 48) < 0)
		{
			index = 1;
			if (length == 1)
			{
				return null;
			}
			if (first == '-')
			{
				negative = true;
				// A negative number may reach Integer.MIN_VALUE, one step further than a positive
				// one may go.
				limit = Integer.MIN_VALUE;
			} else
			if (first == '+')
			{
				negative = false;
				limit = -Integer.MAX_VALUE;
			} else
			{
				return null;
			}
		} else
		{
			negative = false;
			index = 0;
			limit = -Integer.MAX_VALUE;
		}
		// -(Integer.MAX_VALUE / 36), refined to limit / 10 once reached
		int limitBeforeMultiply = -59652323;
		do
		{
			if (index >= length)
			{
				break;
			}
			int digit = Character.digit(s.charAt(index), 10);
			if (digit < 0)
			{
				return null;
			}
			if (result < limitBeforeMultiply)
			{
				// Once the bound has been refined, falling below it again means the next multiply
				// would overflow.
				if (limitBeforeMultiply != -59652323)
				{
					return null;
				}
				limitBeforeMultiply = limit / 10;
				if (result < limitBeforeMultiply)
				{
					return null;
				}
			}
			result = result * 10;
			// Example: "2147483648" reaches -214748364 after nine digits; times 10 gives
			// -2147483640, which is below -2147483647 + 8, so the result is null. "-2147483648"
			// has the limit -2147483648 + 8 = -2147483640, which is not exceeded, so it returns
			// Integer.MIN_VALUE.
			if (result < limit + digit)
			{
				return null;
			}
			result = result - digit;
			index++;
		} while (true);
		if (!negative)
		{
			return Integer.valueOf(-result);
		} else
		{
			return Integer.valueOf(result);
		}
	}

	/**
	 * Scans forward past leading blanks, then backward past trailing ones, with the same test as
	 * isBlank. Example: "  ab " stops at i = 2 and length = 3 and returns "ab". Empty and
	 * all-blank strings return an empty sequence.
	 */
	public static CharSequence trimWhitespace(String s)
	{
		int length = s.length() - 1;
		int i=0;
		boolean startFound = false;
		while (i <= length) {
			// Until the first non-blank character is found, the front index is tested; after that,
			// the back index.
			char ch = s.charAt(!startFound ? i : length);
			boolean whitespace;
			if (Character.isWhitespace(ch) || Character.isSpaceChar(ch)) {
				whitespace = true;
			} else {
				whitespace = false;
			}
			if (!startFound) {
				if (!whitespace) {
					startFound = true;
				} else {
					i++;
				}
			} else {
				if (!whitespace) {
					break;
				}
				length--;
			}
		}

		return s.subSequence(i, length + 1);
	}

}
