/*
 * Serves the row popup's edit item: on click it hides the popup that offered the item, then hands
 * the row it was built with to the report's editor.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.clienti.gui.PersJuridicaReport;

final class ClientRowEditListener implements ActionListener {

	private JPopupMenu menu;
	private ClientRow row;
	private ClientRowMouseListener listener;
	
	ClientRowEditListener(ClientRowMouseListener listener, JPopupMenu menu, ClientRow row) {
		this.listener = listener;
		this.menu = menu;
		this.row = row;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		menu.setVisible(false);
		PersJuridicaReport.getEditor(listener.report).edit(row);
	}
	
}
