/*
 * SAX handler that builds a Receipt from an XML table file. The receipt gets a start marker, then
 * one SaleLine per product element and a payment per payment element, then an end marker. When the
 * file has no payment element, endDocument adds a single defaultPayment payment covering the
 * summed price times quantity of all products.
 */
package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class TableFileLoader extends DefaultHandler {

	public final Receipt receipt = new Receipt();
	private final String defaultPayment;
	private double total;

	public TableFileLoader(String tableFile, String defaultPayment) {
		this.defaultPayment = defaultPayment;
	}

	@Override
	public void startDocument() {
		receipt.addLine(new StartReceipt());
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (qName.equals("product")) {
			// A missing or non-numeric price or quantity attribute makes Double.parseDouble throw,
			// which stops the parse.
			SaleLine line = new SaleLine(Double.parseDouble(attributes.getValue("price")), Double.parseDouble(attributes.getValue("quantity")), attributes.getValue("name"), "", attributes.getValue("department"));
			total += line.price * line.quantity;
			receipt.addLine(line);
		} else if (qName.equals("payment")) {
			receipt.payment.add(new PaymentLine(attributes.getValue("code"), Double.parseDouble(attributes.getValue("amount"))));
		}
	}

	@Override
	public void endDocument() {
		if (receipt.payment.isEmpty()) {
			// For example, products of 2 × 5.00 and 1 × 3.50 give one payment of 13.50.
			receipt.payment.add(new PaymentLine(defaultPayment, total));
		}
		receipt.addLine(new EndReceipt());
	}
}
