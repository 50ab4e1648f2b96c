/*
 * Shared parser for day-month-two-digit-year dates with 24-hour time.
 */
package unnamed;

import java.text.SimpleDateFormat;

public final class DateFormats {

    public static final SimpleDateFormat parser = new SimpleDateFormat("dd-MM-yy HH:mm:ss");
}
