/*
 * Read-only table source where each row is an Object[] and a cell is the element at the column
 * index.
 */
package unnamed;

import java.util.Vector;

public final class OrderDetailRowAdapter implements TableDataSource {
	public Object getValueAt(int row, int column, Vector rows) {
		return ((Object[]) rows.get(row))[column];
	}

	public boolean isCellEditable(int row, int column) {
		return false;
	}

	/**
	 * Edits are ignored, which matches isCellEditable always returning false.
	 */
	public void setValueAt(Object value, int row, int column, Vector rows) {
	}
}
