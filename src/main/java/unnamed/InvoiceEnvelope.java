/*
 * Party, payment, signer and bank details for an invoice, with an optional amount due.
 */
package unnamed;

public class InvoiceEnvelope {
	public InvoiceParty supplier;
	public InvoiceParty buyer;
	public String paymentDetails;
	public String signer;
	public String bankDetails;
	public Double dueAmount;
}
