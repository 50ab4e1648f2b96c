/*
 * Shared, preconfigured SimpleDateFormat instances for the date and time shapes the program prints
 * and parses: ISO-style year-month-day, day.month.year, slash-separated import dates and a
 * file-name stamp. Each constant is a single mutable formatter object used by every caller.
 */
package ro.prinezo.utils.noarch;

import java.text.SimpleDateFormat;

public final class Formatters
{
	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
	public static final SimpleDateFormat DATE_FORMAT_RO = new SimpleDateFormat("dd.MM.yyyy");
	/**
	 * Two-digit day, month and year with no separators, six characters in all.
	 */
	public static final SimpleDateFormat REALLY_SHORT_DATE_FORMAT_NO_DOT = new SimpleDateFormat("ddMMyy");
	public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm");
	public static final SimpleDateFormat TIME_FORMAT_SECS = new SimpleDateFormat("HH:mm:ss");
	public static final SimpleDateFormat DATE_AND_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	public static final SimpleDateFormat DATE_TIME_AND_SECONDS_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public static final SimpleDateFormat DATE_AND_TIME_AND_SECONDS_HUMAN_FORMAT = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
	public static final SimpleDateFormat DATE_TIME_SECONDS_MILLIS_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
	/**
	 * The quoted 'T' is a literal separator between date and time, with no zone or fraction.
	 */
	public static final SimpleDateFormat PLATFORMA_DATE_AND_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
	public static final SimpleDateFormat CIEL_NIR_IMPORT_FORMAT = new SimpleDateFormat("dd/MM/yyyy");
	/**
	 * Underscores throughout, so the stamp holds no colons or spaces; being fixed-width and
	 * year-first, sorting these names alphabetically also sorts them by time.
	 */
	public static final SimpleDateFormat currentDateAndTimeForFileSystem = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
}
