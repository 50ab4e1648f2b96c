/*
 * Serves read-only table cells from a Vector of OrderedEntry rows. Column indexes 0 to 7 map to
 * entry fields, and any other column gives null. Edits are never allowed, and setValueAt ignores
 * them.
 */
package unnamed;

import java.util.Vector;

public final class ContractTableModel implements TableDataSource {

	@Override
	public final boolean isCellEditable(int rowIndex, int colIndex) {
		return false;
	}

	@Override
	public final void setValueAt(Object value, int row, int col, Vector data) {
	}

	@Override
	public final Object getValueAt(int rowIndex, int columnIndex, Vector data) {
		OrderedEntry row;

		row = (OrderedEntry) data.get(rowIndex);

		switch (columnIndex) {
		case 0:
			return row.name;
		case 1:
			return row.expiryDate;
		case 2:
			return row.group;
		case 3:
			return row.statusText;
		case 4:
			return row.code;
		case 5:
			// The enabled flag shows as "Da" or "Nu", the same as in the sheet export.
			return row.enabled ? "Da" : "Nu";
		case 6:
			return row.priority;
		case 7:
			return row.note;
		}

		return null;
	}
}
