/*
 * Static string, number, resource and process helpers shared across the program. init swaps the
 * default FORMAT locale to US when forceDotAsDecimalPoint is set, so it must run before
 * formatMoney if a dot decimal point is wanted. parseDouble accepts a comma or a dot in either
 * case.
 */
package unnamed;

import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

import ro.prinezo.utils.noarch.Logger;

public final class StringUtils
{
	public static boolean daemon = false;
	public static boolean forceDotAsDecimalPoint = true;

	public static void exit()
	{
		Logger.logInfo(StringUtils.class.getName(), "Exit");
		// Ends the JVM with status 1 after logging, so nothing after a call to exit runs.
		System.exit(1);
	}

	public static Properties loadProperties(String resource, Class<?> owner)
	{
		// The resource is resolved by Class rules, relative to owner's package unless the name
		// starts with a slash. A missing resource or any load error gives null, and the stream is
		// closed either way.
		try(InputStream in = owner.getResourceAsStream(resource))
		{
			if(in == null)
				return null;
			Properties p = new Properties();
			p.load(in);
			return p;
		}
		catch(Exception e)
		{
			Logger.logException(StringUtils.class.getName(), e);
			return null;
		}
	}
	public static java.util.Vector split(String text, char separator)
	{
		java.util.Vector parts = new java.util.Vector();
		if(text == null || text.isEmpty())
			return parts;
		int start = 0;
		// Splits at every separator and keeps empty pieces: "a,,b," gives "a", "", "b", "". Null
		// or empty text gives an empty Vector, not one empty piece.
		for(int i = text.indexOf(separator); i >= 0; i = text.indexOf(separator, start))
		{
			parts.add(text.substring(start, i));
			start = i + 1;
		}
		parts.add(text.substring(start));
		return parts;
	}

	public static java.util.Vector split(String text, char separator, char trim)
	{
		java.util.Vector parts = split(text, separator);
		for(int i = 0; i < parts.size(); i++)
		{
			String s = (String) parts.get(i);
			int b = 0, e = s.length();
			// Strips only the trim character from both ends of each piece: with a space, " a , b"
			// gives "a" and "b".
			while(b < e && s.charAt(b) == trim)
				b++;
			while(e > b && s.charAt(e - 1) == trim)
				e--;
			parts.set(i, s.substring(b, e));
		}
		return parts;
	}

	/**
	 * A licence answer for another installation or session: it is not ours, so it is dropped.
	 */
	public static void handleMismatch()
	{
		Logger.logWarning(StringUtils.class.getName(), "Raspuns licenta pentru alta instalare/sesiune : ignorat");
	}

	/**
	 * Numbers are written and read with a dot as decimal point when forceDotAsDecimalPoint is set.
	 */
	public static void init()
	{
		if(forceDotAsDecimalPoint)
			Locale.setDefault(Locale.Category.FORMAT, Locale.US);
	}

	public static String pad(int length, String s, char c, boolean left)
	{
		StringBuilder b = new StringBuilder(s);
		// Pads with c on the chosen side until the length is reached; longer text is returned
		// whole, never cut. For example, pad(5, "42", '0', true) gives "00042".
		while(b.length() < length)
			if(left)
				b.insert(0, c);
			else
				b.append(c);
		return b.toString();
	}

	public static String formatMoney(double value)
	{
		// Uses the default locale, so the decimal mark follows init: 3.456 gives "3.46" once the
		// US locale is set.
		return String.format("%.2f", value);
	}

	public static double parseDouble(String text)
	{
		// Commas become dots, so "1,5" gives 1.5. But "1.234,5" becomes "1.234.5" and throws
		// NumberFormatException, and null throws NullPointerException.
		return Double.parseDouble(text.trim().replace(',', '.'));
	}

	public static String join(java.util.List<?> items)
	{
		return items.stream().map(String::valueOf).collect(java.util.stream.Collectors.joining(","));
	}

	public static java.util.List<String> listOf(String... items)
	{
		return new java.util.ArrayList<>(java.util.Arrays.asList(items));
	}

	public static String toQueryString(java.util.Map<String, String> values)
	{
		StringBuilder sb = new StringBuilder();
		for(java.util.Map.Entry<String, String> e : values.entrySet())
		{
			if(sb.length() > 0)
				sb.append('&');
			// URLEncoder writes spaces as '+'. Parameters follow the map's iteration order, and a
			// null key or value throws.
			sb.append(java.net.URLEncoder.encode(e.getKey(), java.nio.charset.StandardCharsets.UTF_8)).append('=').append(java.net.URLEncoder.encode(e.getValue(), java.nio.charset.StandardCharsets.UTF_8));
		}
		return sb.toString();
	}

	public static java.util.List toList(Object value)
	{
		// Null stays null and a List is returned as it is. Anything else is wrapped in an
		// immutable one-element list.
		return value == null || value instanceof java.util.List ? (java.util.List) value : java.util.Collections.singletonList(value);
	}

	public static String rangeMin(String range)
	{
		// Keeps the text before the first dot: " 10.20 " gives "10". Trimmed text with no dot is
		// returned whole.
		return range.trim().split("\\.")[0];
	}

	public static String rangeMax(String range)
	{
		return range.trim();
	}

	public static boolean isZero(double value)
	{
		// Treats magnitudes below one millionth as zero, which absorbs floating-point rounding
		// noise.
		return Math.abs(value) < 0.000001;
	}
}
