/*
 * Date helpers that work in the JVM's default time zone: one moves a moment to the last
 * millisecond of its calendar day, the other asks whether daylight saving applies at that moment.
 */
package ro.prinezo.utils.noarch;

import java.util.Calendar;
import java.util.Date;

public final class DateUtilsNoarch {

	/**
	 * Keeps the calendar day and sets the clock to 23:59:59.999, so an input at 14:30 gives the
	 * same day at 23:59:59.999.
	 */
	public static Date getEndOfDay(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, 23);
		c.set(Calendar.MINUTE, 59);
		c.set(Calendar.SECOND, 59);
		c.set(Calendar.MILLISECOND, 999);
		return c.getTime();
	}

	/**
	 * Uses the JVM's default time zone, so the same instant can answer differently on machines set
	 * to other zones.
	 */
	public static boolean isDateWithDaylightSaving(Date date) {
		return java.util.TimeZone.getDefault().inDaylightTime(date);
	}
}
