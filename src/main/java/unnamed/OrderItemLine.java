/*
 * One order item: product, quantity, unit and promo prices, VAT rate, lot and promotion id.
 */
package unnamed;

public class OrderItemLine {
	public int productId;
	public double qty;
	public double unitPrice;
	public double promoPrice;
	public double vatRate;
	public String lot;
	public int promotionId;

	public int getProductId() {
		return productId;
	}

	/**
	 * The total uses the promo price rather than the unit price and is rounded to 2 decimals by
	 * DecimalRounding.
	 */
	public double getLineTotal() {
		return DecimalRounding.round(qty * promoPrice, 2);
	}
}
