/*
 * Text checks for form input: each method answers whether a string can be read as a given kind of
 * value, and a null or malformed string gives false rather than an exception.
 */
package ro.prinezo.utils.noarch;

import java.text.DateFormat;
import java.text.ParsePosition;

public final class Validators
{
	public static boolean correctString(String s)
	{
		return s != null && s.trim().length() > 0;
	}

	public static boolean correctInteger(String s)
	{
		try
		{
			// A null string fails here with a NullPointerException, which the RuntimeException
			// catch turns into false, as it does for out-of-range values such as "2147483648".
			Integer.parseInt(s.trim());
			return true;
		}
		catch(RuntimeException e)
		{
			return false;
		}
	}

	public static boolean correctLong(String s)
	{
		try
		{
			Long.parseLong(s.trim());
			return true;
		}
		catch(RuntimeException e)
		{
			return false;
		}
	}

	public static boolean correctDouble(String s)
	{
		try
		{
			// A comma is accepted as the decimal mark, so "3,5" passes.
			Double.parseDouble(s.trim().replace(',', '.'));
			return true;
		}
		catch(RuntimeException e)
		{
			return false;
		}
	}

	public static boolean correctBoolean(String s)
	{
		// No trimming is done, so " true" is rejected.
		return "true".equalsIgnoreCase(s) || "false".equalsIgnoreCase(s);
	}

	public static boolean correctDate(String s, DateFormat format)
	{
		if(!correctString(s))
			return false;
		ParsePosition pos = new ParsePosition(0);
		// Turns off lenient parsing on the caller's format object itself, so impossible dates are
		// rejected and the setting stays on that object afterwards.
		format.setLenient(false);
		// Valid only if the whole trimmed text was consumed; trailing characters after a valid
		// date leave the index short and fail.
		return format.parse(s.trim(), pos) != null && pos.getIndex() == s.trim().length();
	}

	public static boolean correctEmail(String s)
	{
		return s != null && s.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
	}

	/**
	 * Romanian fiscal code (CUI/CIF) with its check digit, optional "RO" prefix.
	 */
	public static boolean correctCUI(String s)
	{
		if(s == null)
			return false;
		String cui = s.trim().toUpperCase();
		if(cui.startsWith("RO"))
			cui = cui.substring(2).trim();
		// After stripping an optional RO prefix, only two to ten digits are accepted, the last
		// being the check digit.
		if(!cui.matches("\\d{2,10}"))
			return false;
		String key = "753217532";
		int control = cui.charAt(cui.length() - 1) - '0';
		// The digits before the check digit are left-padded with zeros to nine, e.g. "RO 123"
		// gives body "000000012" and control digit 3; each body digit is then multiplied by the
		// key digit at the same position.
		String body = String.format("%9s", cui.substring(0, cui.length() - 1)).replace(' ', '0');
		int sum = 0;
		for(int i = 0; i < 9; i++)
			sum += (body.charAt(i) - '0') * (key.charAt(i) - '0');
		// A remainder of 10 counts as check digit 0.
		int check = sum * 10 % 11;
		return (check == 10 ? 0 : check) == control;
	}
}
