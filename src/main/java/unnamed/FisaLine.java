/*
 * Plain data line with a description, a quantity and a price.
 */
package unnamed;

public class FisaLine {

	public String description;
	public double quantity;
	public double price;
}
