/*
 * Sold product line with department, quantity, unit price before and after discount, and unit
 * discount.
 */
package unnamed;

public final class Product {

	public String product;
	public String departament;
	public double quantity;
	public double ppuOriginal;
	public double ppuDupaDiscount;
	public double discountUnitar;
}
