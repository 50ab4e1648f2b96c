/*
 * Invoice line data: quantity, discharge and product ids, prices with and without VAT, the VAT
 * value, and two product text lines.
 */
package unnamed;

public class InvoiceItem {
	public int id;
	public double quantity;
	public int dischargeId;
	public int productId;
	public double priceWithVat;
	public double priceWithoutVat;
	public double vatValue;
	public String productLine1;
	public String productLine2;

	/**
	 * The constructor takes productLine2 before productLine1, so the seventh argument goes to
	 * productLine2. It does not set id, which stays 0.
	 */
	public InvoiceItem(double quantity, int dischargeId, int productId, double priceWithVat, double priceWithoutVat, double vatValue, String productLine2, String productLine1) {
		this.quantity = quantity;
		this.dischargeId = dischargeId;
		this.productId = productId;
		this.priceWithVat = priceWithVat;
		this.priceWithoutVat = priceWithoutVat;
		this.vatValue = vatValue;
		this.productLine1 = productLine1;
		this.productLine2 = productLine2;
	}
}
