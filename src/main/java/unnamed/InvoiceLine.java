/*
 * Invoice line with a product text, an entry id, a value and the amount paid, all set by the
 * constructor.
 */
package unnamed;

public class InvoiceLine {
	public String product;
	public int entryId;
	public double value;
	public double paid;

	public InvoiceLine(String product, int entryId, double value, double paid) {
		this.product = product;
		this.entryId = entryId;
		this.value = value;
		this.paid = paid;
	}
}
