/*
 * A Swing table model over a public Vector of row objects. Column names and types are fixed at
 * construction. Cell values and edits go through a TableDataSource, which receives the row index
 * and the whole vector.
 */
package unnamed;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class ListTableModel extends AbstractTableModel {

	public Vector data = new Vector();
	private String[] columns;
	private Class[] types;
	private TableDataSource source;

	public ListTableModel(String[] columns, Class[] types, TableDataSource source) {
		this.columns = columns;
		this.types = types;
		this.source = source;
	}

	public int getRowCount() {
		return data.size();
	}

	public int getColumnCount() {
		return columns.length;
	}

	public String getColumnName(int column) {
		return columns[column];
	}

	public Class getColumnClass(int column) {
		return types[column];
	}

	public Object getValueAt(int row, int column) {
		return source.getValueAt(row, column, data);
	}

	public boolean isCellEditable(int row, int column) {
		return source.isCellEditable(row, column);
	}

	public void setValueAt(Object value, int row, int column) {
		// The data source applies the edit to the row vector; no table event is fired here.
		source.setValueAt(value, row, column, data);
	}

	public Object getRow(int row) {
		return data.elementAt(row);
	}

	/**
	 * Replaces a row without notifying the table; callers follow with refresh() so the view
	 * redraws.
	 */
	public void set(int row, Object value) {
		data.set(row, value);
	}

	/**
	 * The given vector becomes the model's own data, so later changes to it show up on the next
	 * redraw.
	 */
	public void setRows(Vector rows) {
		data = rows;
		fireTableDataChanged();
	}

	public void refresh() {
		fireTableDataChanged();
	}
}
