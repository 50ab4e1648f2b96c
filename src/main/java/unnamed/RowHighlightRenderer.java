/*
 * Paints client table cells: column 0 turns yellow for rows whose ClientRow is flagged selected,
 * and every other cell is white; text is always black, whatever the table's own selection.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public final class RowHighlightRenderer extends DefaultTableCellRenderer {

	private ListTableModel model;

	public RowHighlightRenderer(ListTableModel model) {
		super();
		this.model = model;
	}
	
	@Override
	public final Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
				row, column);
		// The view row index is used directly on the model data, so view and model rows must
		// match.
		ClientRow cr = (ClientRow) model.data.elementAt(row);
		switch(column) {
		case 0:
			if (cr.selected) {
				setBackground(Color.YELLOW);
				setForeground(Color.BLACK);
			} else {
				setBackground(Color.WHITE);
				setForeground(Color.BLACK);
			}
			break;
		default:
			setBackground(Color.WHITE);
			setForeground(Color.BLACK);
			break;
		}
		return this;
	}
	
}
