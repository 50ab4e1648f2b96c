/*
 * Invoice data ready for output: the number, the two parties, the lines, VAT summaries keyed by a
 * double, three totals, and payment text.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public class InvoiceDocument {
	public String invoiceNumber;
	public InvoiceParty supplier;
	public InvoiceParty buyer;
	public List<InvoiceLineData> lines;
	public Map<Double, VatSummary> vatSummaries;
	public double totalWithoutVat;
	public double totalVat;
	public double totalWithVat;
	public String paymentDetails;
	public String exchangeRate;
	public String signer;
}
