/*
 * One parsed row of a client import with its source line number; toString joins the fields with "
 * | " and prints null for missing ones.
 */
package unnamed;

import java.util.Date;

public final class ClientImportRow {
	public int line;
	public String name, code, address, cui, phone;
	public Double amount;
	public Date startDate, endDate;

	@Override
	public String toString() {
		return name + " | " + code + " | " + address + " | " + cui + " | " + amount + " | " + phone + " | " + startDate + " | " + endDate;
	}
}
