/*
 * Wraps one public, mutable int number given at construction.
 */
package unnamed;

public class NumberedItem {
	public int number;

	public NumberedItem(int number) {
		this.number = number;
	}
}
