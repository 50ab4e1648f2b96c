/*
 * Handles presses on the clients table. A press with the modifier bit 16 set toggles the row's
 * selection, keeps the report's selected collection and count label in step, and repaints that
 * row. Any other press opens a one-item popup whose action edits that row; the other mouse events
 * do nothing.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import ro.ixsanix.clienti.gui.PersJuridicaReport;

public final class ClientRowMouseListener implements MouseListener {

	/**
	 * ClientRowEditListener reads the report through this field to reach its editor.
	 */
	final PersJuridicaReport report;
	
	public ClientRowMouseListener(PersJuridicaReport rep) {
		report = rep;
	}
	
	@Override
	public final void mouseClicked(MouseEvent e) {
	}

	@Override
	public final void mouseEntered(MouseEvent e) {
	}

	@Override
	public final void mouseExited(MouseEvent e) {
	}

	@Override
	public final void mousePressed(MouseEvent e) {
		JTable source = (JTable) e.getSource();
		int row = source.rowAtPoint( e.getPoint() );
		// rowAtPoint returns -1 for a press below the last row, so nothing is toggled or offered.
		if (row == -1)
			return;
		ClientRow cr = (ClientRow) PersJuridicaReport.getTableModel(report).getRow(row);
		if ((e.getModifiers() & 16) > 0) { // left mouse button toggles the selection
			if (!cr.selected) {
				PersJuridicaReport.getSelected(report).add(cr);
				PersJuridicaReport.getCountLabel(report).setText(PersJuridicaReport.getSelected(report).size()+"");
			}
			else {
				PersJuridicaReport.getSelected(report).remove(cr);
				PersJuridicaReport.getCountLabel(report).setText(PersJuridicaReport.getSelected(report).size()+"");
			}
			// The flag flips only after the collection update, so the branch above reads the old
			// state: an unselected row is added, a selected one removed.
			cr.selected = !cr.selected;
			PersJuridicaReport.getTableModel(report).fireTableRowsUpdated(row, row);
		}
		else {
			JPopupMenu popupMenu = new JPopupMenu();
			JMenuItem edit = new JMenuItem(UiStrings.modifica);
			popupMenu.add(edit);
			popupMenu.setInvoker(PersJuridicaReport.getTable(report));
			edit.addActionListener(new ClientRowEditListener(this, popupMenu, cr));
			popupMenu.show(e.getComponent(), e.getX(), e.getY());
		}
	}

	@Override
	public final void mouseReleased(MouseEvent e) {
	}
	
}
