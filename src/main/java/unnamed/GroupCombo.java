/*
 * A Swing list showing several rows. setItems can select every item, and getItems returns only the
 * selected values.
 */
package unnamed;

import java.util.Vector;

import javax.swing.JList;

public class GroupCombo extends JList {

	public GroupCombo(Vector items, int visibleRows) {
		super(items);
		setVisibleRowCount(visibleRows);
	}

	public void setItems(Vector items, boolean selected) {
		setListData(items);
		if (selected) {
			setSelectionInterval(0, items.size() - 1);
		}
	}

	public Vector getItems() {
		return new Vector(getSelectedValuesList());
	}
}
