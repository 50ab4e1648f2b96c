/*
 * JTable that must be built on a ListTableModel; setData replaces the model's rows.
 */
package unnamed;

import java.util.Vector;

import javax.swing.JTable;

public class ReportTable extends JTable {

	public ReportTable(ListTableModel model) {
		super(model);
	}

	public void setData(Vector rows) {
		((ListTableModel) getModel()).setRows(rows);
	}
}
