/*
 * Start and end dates of a period; both are null until set.
 */
package unnamed;

import java.util.Date;

public class DateRange {
	public Date startDate;
	public Date endDate;
}
