/*
 * Callback for an item that changed, or was selected with a source, parameter and location.
 */
package unnamed;

public interface ItemListener {
	void itemChanged(Object item);

	void itemSelected(Object source, Object param, int location);
}
