/*
 * Callback recording one person's entry at a named reader at a date.
 */
package ro.ixsanix.acces;

import java.util.Date;

public interface AccessAlertInterface {

    void logEntry(Object person, String readerName, Date date);
}
