/*
 * A sequence number with a timestamp and a location id. It prints as the number, a colon and the
 * formatted date and time, and leaves out the location.
 */
package unnamed;

import java.sql.Timestamp;

import ro.prinezo.utils.noarch.Formatters;

public final class DateStampedNumber {
    public int sequenceNumber;
    public Timestamp date;
    public int locationId;

    @Override
    public final String toString() {
        return sequenceNumber + ": "
               + Formatters.DATE_AND_TIME_FORMAT.format(date);
    };

}
