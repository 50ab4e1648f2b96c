package unnamed;

public final class EcrProduct {

	public int idProduct;
	public String productId;
	public String denominator;
	public String stock;
	public String price;
	public String departmentId;
	public String groupId;
	public String tvaId;
	public double priceValue;

	/**
	 * idProduct is not set here and stays 0 until assigned separately.
	 */
	public EcrProduct(String productId, String denominator, String stock, String price, String departmentId, String groupId, String tvaId, double priceValue) {
		this.productId = productId;
		this.denominator = denominator;
		this.stock = stock;
		this.price = price;
		this.departmentId = departmentId;
		this.groupId = groupId;
		this.tvaId = tvaId;
		this.priceValue = priceValue;
	}

	@Override
	public String toString() {
		// Fields are joined with semicolons; idProduct and priceValue are left out, and a null
		// field prints as "null".
		return productId + ";" + denominator + ";" + stock + ";" + price + ";" + departmentId + ";" + groupId + ";" + tvaId;
	}
}
