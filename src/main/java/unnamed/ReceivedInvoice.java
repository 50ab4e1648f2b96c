/*
 * Flat data record for one received invoice, with its total, line count and processed flag.
 */
package unnamed;

public class ReceivedInvoice {
	public String reference;
	public String date;
	public String supplierCui;
	public String supplierName;
	public String number;
	public double total;
	public int lines;
	public boolean processed;
}
