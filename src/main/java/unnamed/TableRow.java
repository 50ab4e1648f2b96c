/*
 * Plain row holder: a selection flag, a warehouse id, a unit price and a label.
 */
package unnamed;

public class TableRow {
	public boolean selected;
	public int warehouseId;
	public double unitPrice;
	public String label;
}
