/*
 * Supplies per-client data for reports: a value computed for a given date, the client's addresses
 * and its employees.
 */
package unnamed;

import java.util.Date;
import java.util.Vector;

import ro.ixsanix.utils.Client;

public interface ClientReportSource {

    public double calculateValue(Client client, java.util.Date today);

    public Vector<TrackedAddressEntry> getAddresses(Client client);

    public Vector<HttpClient> getEmployees(Client client);

}
