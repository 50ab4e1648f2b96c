/*
 * Holds an id and a unit name; toString shows the unit name in lists.
 */
package unnamed;

public class ModificationItem {
	public int id;
	public String unitName;

	public String toString() {
		return unitName;
	}
}
