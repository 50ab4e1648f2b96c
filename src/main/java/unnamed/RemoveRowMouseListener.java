/*
 * Removes a row from a users panel's item list on a double press over that table row, then sets
 * the updated list on the table model; the other mouse callbacks do nothing.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTable;

import ro.ixsanix.utils.users.gui.UsersPanel;

public final class RemoveRowMouseListener implements MouseListener {
	private JTable table;

	private UsersPanel usersPanel;

	public RemoveRowMouseListener(UsersPanel usersPanel, JTable table) {
		this.usersPanel = usersPanel;
		this.table = table;
	}

	public final void mouseClicked(MouseEvent event) {
	}

	public final void mouseEntered(MouseEvent event) {
	}

	public final void mouseExited(MouseEvent event) {
	}

	public final void mousePressed(MouseEvent event) {
		int row;
		// rowAtPoint returns -1 when the press is below the last row, so presses on empty table
		// area are ignored.
		if ((row = table.rowAtPoint(event.getPoint())) != -1) {
			if (event.getClickCount() == 2) {
				// The table row index is used directly as the list index, which holds only while
				// the table shows the list unsorted and unfiltered.
				UsersPanel.getItems(usersPanel).removeElementAt(row);
				UsersPanel.getItemsTableModel(usersPanel).setRows(UsersPanel.getItems(usersPanel));
			}
		}
	}

	public final void mouseReleased(MouseEvent event) {
	}
}
