/*
 * Callback that receives a price, as a double, when it changes.
 */
package unnamed;

public interface PriceChangeListener {

	void valueChanged(double price);
}
