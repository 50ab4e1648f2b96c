package unnamed;

import java.util.Vector;

/**
 * Supplies cells for a table of IdLabel rows: column 0 shows the label's text, every other column
 * an empty string, no cell is editable, and writes do nothing.
 */
public final class UserListTableModel implements TableDataSource {
	public final Object getValueAt(int i, int j, Vector vector) {
		IdLabel idLabel = (IdLabel) vector.elementAt(i);
		switch (j) {
			default:
				return "";
			case 0:
		}
		return idLabel.text;
	}

	public final boolean isCellEditable(int i, int j) {
		return false;
	}

	public final void setValueAt(Object obj, int i, int j, Vector vector) {
	}
}
