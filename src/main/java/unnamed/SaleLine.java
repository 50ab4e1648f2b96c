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

	public int getProductId() {
		return productId;
	}

	public String getQuantityText() {
		return AppUtils.formatQuantity(quantity);
	}
}
