/*
 * Read-only table source where every column of a row shows the entry's name, a colon and the
 * entry's string form; edits are ignored.
 */
package unnamed;

import java.util.Vector;

public final class AddressRowMapper implements TableDataSource {

	public Object getValueAt(int row, int column, Vector rows) {
		AddressEntry entry = (AddressEntry) rows.elementAt(row);
		return entry.getName() + ": " + entry;
	}

	public boolean isCellEditable(int row, int column) {
		return false;
	}

	public void setValueAt(Object value, int row, int column, Vector rows) {
	}
}
