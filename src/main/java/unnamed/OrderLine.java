/*
 * One order line: order number, product, quantity, price with VAT and VAT rate.
 */
package unnamed;

public class OrderLine {
	public String orderNumber;
	public int productId;
	public double quantity;
	public double priceWithVat;
	public double vatRate;

	public int productId() {
		return productId;
	}
}
