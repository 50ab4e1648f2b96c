/*
 * Helpers for tax ids and for fixed-decimal text, which always uses a dot because of Locale.ROOT.
 */
package unnamed;

public class StringTools {
	public static String normalize(String cui) {
		// Drops a leading RO in any case and every whitespace character: " ro 12 34" becomes
		// "1234".
		return cui == null ? null : cui.replaceAll("(?i)^\\s*RO", "").replaceAll("\\s", "");
	}

	public static String formatInt(double value, int decimals) {
		return String.format(java.util.Locale.ROOT, "%." + decimals + "f", value);
	}
}
