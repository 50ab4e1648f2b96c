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
		TableRow row;

		row = (TableRow) data.get(rowIndex);

		switch (columnIndex) {
		case 0:
			return row.name;
		case 1:
			return row.date.toString();
		case 2:
			return row.category;
		case 3:
			return row.description;
		case 4:
			return row.quantity;
		case 5:
			return row.price;
		case 6:
			return row.total;
		case 7:
			return row.note;
		}

		return null;
	}
}
