/*
 * Renders table cells with the default look, then switches the font to bold at 16 points.
 */
package unnamed;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public final class OrderDetailsRenderer extends DefaultTableCellRenderer {
	public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int column) {
		Component c = super.getTableCellRendererComponent(table, value, selected, focus, row, column);
		// The new font is derived from the cell's current font, so the family stays the same and
		// only the style and size change.
		c.setFont(c.getFont().deriveFont(Font.BOLD, 16f));
		return c;
	}
}
