/*
 * Small helpers: a fixed set of seven key letters, and date parsing that returns null instead of
 * throwing on bad text.
 */
package unnamed;

import java.text.ParseException;
import java.util.Date;

public final class ReceiptUtils {

    public static char[] getCharKeys() {
        return "ABCDEFG".toCharArray();
    }

    public static Date parseDate(String text) {
        try {
            // Uses the shared DateFormats.parser; when the text cannot be parsed, callers get null
            // and must check for it.
            return DateFormats.parser.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
