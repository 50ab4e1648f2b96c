/*
 * Contract that builds a report's criteria table for a date range.
 */
package unnamed;

import java.util.Date;
import java.util.Hashtable;

public interface ReportCriteria {
    Hashtable buildCriteria(Date from, Date to);
}
