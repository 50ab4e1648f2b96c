/*
 * Decodes a scanned code with regex rules read from the settings, trying them in their stored
 * order; the first matching rule wins. Named groups prod1, weight, batch and expiry fill a
 * BarcodeResult, and a group the pattern lacks leaves its field null. When no rule matches, an
 * empty BarcodeResult is returned.
 */
package unnamed;

import java.text.ParseException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ro.prinezo.utils.noarch.DateUtilsNoarch;
import ro.prinezo.utils.noarch.Formatters;
import ro.prinezo.utils.noarch.barcodelogic.BarcodePatternBean;

public final class BarcodeDecoder {

	public static BarcodeResult decode(String code) {
		for (BarcodePatternBean rule : BarcodeSettings.get().rules) {
			// Each pattern is compiled again on every call, and the order of the rules decides
			// which pattern wins when several would match.
			BarcodeResult r = decode(code, Pattern.compile(rule.getPattern()));
			if (r != null) {
				return r;
			}
		}
		return new BarcodeResult();
	}

	/**
	 * Matcher.group(name) throws IllegalArgumentException when the pattern has no group of that
	 * name; returning null lets a rule define only some of the groups.
	 */
	private static String group(Matcher m, String name) {
		try {
			return m.group(name);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	public static BarcodeResult decode(String code, Pattern pattern) {
		Matcher m = pattern.matcher(code);
		if (!m.matches()) {
			return null;
		}
		BarcodeResult r = new BarcodeResult();
		r.product = group(m, "prod1");
		String weight = group(m, "weight");
		// The digits are divided by 1000, e.g. "01250" becomes 1.25.
		r.weight = weight == null ? null : Integer.parseInt(weight) / 1000.0;
		r.batch = group(m, "batch");
		String expiry = group(m, "expiry");
		try {
			// An expiry that fails to parse makes this pattern count as no match, so
			// decode(String) moves on to the next rule; a parsed date is moved to the end of that
			// day.
			r.expiry = expiry == null ? null : DateUtilsNoarch.getEndOfDay(Formatters.REALLY_SHORT_DATE_FORMAT_NO_DOT.parse(expiry));
		} catch (ParseException e) {
			return null;
		}
		return r;
	}
}
