/*
 * Mouse listener for a table: pressing any button other than the primary one over a row opens a
 * popup with edit and delete items. Each item's action is given this holder, the menu and that
 * row.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import ro.ixsanix.restaurant.modules.hotelanvelope.EditFisaPanel;

public final class FisaEditorHolder extends MouseAdapter {

	final EditFisaPanel panel;

	public FisaEditorHolder(EditFisaPanel panel) {
		this.panel = panel;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		JTable table = (JTable) e.getSource();
		int row = table.rowAtPoint(e.getPoint());
		// rowAtPoint returns -1 for a point outside any row, so clicks on empty table space show
		// no menu.
		if (row != -1 && e.getButton() != MouseEvent.BUTTON1) {
			JPopupMenu menu = new JPopupMenu();
			JMenuItem edit = new JMenuItem(UiStrings.modifica);
			edit.addActionListener(new ContextMenuHideAction(this, menu, row));
			menu.add(edit);
			JMenuItem delete = new JMenuItem(UiStrings.sterge);
			delete.addActionListener(new DeleteLineAction(this, menu, row));
			menu.add(delete);
			menu.show(table, e.getX(), e.getY());
		}
	}
}
