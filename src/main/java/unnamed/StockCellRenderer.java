/*
 * Table cell renderer that paints an unselected row yellow when its model row's selected flag is
 * set and white otherwise; selected rows keep the table's selection colors.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public final class StockCellRenderer extends DefaultTableCellRenderer {
	private ListTableModel model;

	public StockCellRenderer(ListTableModel model) {
		this.model = model;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if (!isSelected) {
			c.setBackground(((TableRow) model.getRow(row)).selected ? Color.YELLOW : Color.WHITE);
		}
		return c;
	}
}
