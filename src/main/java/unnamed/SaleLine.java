/*
 * One sold line of an order, with product, quantity, price, VAT and discount data; plateNo and
 * servingId start at -1.
 */
package unnamed;

public class SaleLine {

	public int id;
	public int orderId;
	public int productId;
	public String productName;
	public String details;
	public double quantity;
	public double price;
	public int plateNo = -1;
	public int servingId = -1;
	public String department;
	public double vatRate;
	public String measureUnit;
	public double originalPrice;
	public double discount;

	public SaleLine() {
	}

	public SaleLine(double price, double quantity, String productName, String details, String department) {
		this.price = price;
		this.quantity = quantity;
		this.productName = productName;
		this.details = details;
		this.department = department;
	}

	/**
	 * The total is price times quantity, with no discount or VAT applied: a quantity of 2.5 at
	 * 4.00 gives 10.00.
	 */
	public double getTotal() {
		return price * quantity;
	}

	public int getProductId() {
		return productId;
	}

	public String getQuantityText() {
		return AppUtils.formatQuantity(quantity);
	}
}
