/*
 * Due entry for an invoice. computeRest sets the unpaid remainder to two places, so a value of 150
 * with 49.5 paid gives a rest of 100.5.
 */
package unnamed;

import java.sql.Timestamp;

public class InvoiceDueEntry {
	public Timestamp date;
	public Timestamp scadenta;
	public double sumaAchitata;
	public double valoare;
	public double rest;
	public String numar;
	public int idFactura;

	public void computeRest() {
		rest = DecimalRounding.round(valoare - sumaAchitata, 2);
	}
}
