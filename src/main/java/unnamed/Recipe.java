/*
 * Data record for one recipe line, linking an amount and a unit to material and product ids.
 */
package unnamed;

public final class Recipe {
	public int id;
	public String name;
	public double amount;
	public int rawMaterialId;
	public int intermediaryProductId;
	public String unit;
}
