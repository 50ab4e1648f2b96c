package unnamed;

import java.util.Calendar;
import java.util.Date;

public final class DateUtils
{
	public static Date addMinutes(Date date, int minutes)
	{
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.add(Calendar.MINUTE, minutes);
		return c.getTime();
	}
	public static Date parse(String text, String pattern)
	{
		try
		{
			// Unparseable text gives null. Parsing uses the default time zone.
			return new java.text.SimpleDateFormat(pattern).parse(text);
		}
		catch(java.text.ParseException e)
		{
			return null;
		}
	}

	public static Date addDays(Date date, int days)
	{
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Calendar carries over month and year ends.
		c.add(Calendar.DAY_OF_MONTH, days);
		return c.getTime();
	}

	public static boolean isSameDay(Date a, Date b)
	{
		return truncateToDay(a).equals(truncateToDay(b));
	}

	public static java.sql.Timestamp getCurrentTimestamp()
	{
		return new java.sql.Timestamp(System.currentTimeMillis());
	}

	public static Date getDefaultDate()
	{
		// 60 days before today's midnight.
		return addDays(today(), -60);
	}

	/**
	 * Midnight in the default time zone.
	 */
	public static Date truncateToDay(Date date)
	{
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}

	public static Date minDate() {
		return new Date(0);
	}

	public static Date maxDate() {
		return new Date(253402214400000L);
	}

	public static Date now()
	{
		return new Date();
	}

	public static Date today()
	{
		return truncateToDay(new Date());
	}
	public static boolean checkExpiry(long expiry, long now)
	{
		// True only when expiry is strictly before now; equal values are not expired.
		return expiry < now;
	}

	/**
	 * 60000 ms, which is one minute.
	 */
	public static final long dayCount = 60000L;

	public static java.sql.Timestamp startOfDay()
	{
		return new java.sql.Timestamp(truncateToDay(new Date()).getTime());
	}
	public static Date combine(java.awt.Component parent, javax.swing.JTextField day, javax.swing.JTextField time)
	{
		// Expects "yyyy-MM-dd" and "HH:mm"; unparseable input falls back to the current time.
		Date date = parse(day.getText() + " " + time.getText(), "yyyy-MM-dd HH:mm");
		return date == null ? new Date() : date;
	}
	public static Date startOfMonth(Date date)
	{
		Calendar c = Calendar.getInstance();
		c.setTime(truncateToDay(date));
		// First day of the month, at midnight.
		c.set(Calendar.DAY_OF_MONTH, 1);
		return c.getTime();
	}
	public static Date pickDate(java.awt.Component parent, Date from, Date to)
	{
		String text = javax.swing.JOptionPane.showInputDialog(parent, "Data documentului", ro.prinezo.utils.noarch.Formatters.DATE_AND_TIME_FORMAT.format(from));
		Date date = text == null ? null : parse(text, "yyyy-MM-dd HH:mm");
		// Null when cancelled, unparseable or outside from..to; the bounds themselves are
		// accepted.
		return date == null || date.before(from) || date.after(to) ? null : date;
	}
}
