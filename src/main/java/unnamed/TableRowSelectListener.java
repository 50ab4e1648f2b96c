/*
 * Loads the pressed row of the tables panel into the edit form. The table name goes into the name
 * field and its client into the combo, and the table becomes the panel's selected table, which
 * CloseTableListener acts on.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import ro.ixsanix.restaurant.gui.TablesNoPanel;

public final class TableRowSelectListener implements MouseListener {
	private TablesNoPanel panel;

	public TableRowSelectListener(final TablesNoPanel panel) { super(); this.panel = panel; }

	@Override
	public final void mousePressed(final MouseEvent event) {
		int row;
		if((row = TablesNoPanel.getTable(this.panel).rowAtPoint(event.getPoint())) != -1) {
			// Row indexes are used directly on the panel's tables vector, so that vector must keep
			// the same order as the rows.
			IncomingRequest table = (IncomingRequest)TablesNoPanel.getTables(this.panel).elementAt(row);
			TablesNoPanel.getNameField(this.panel).setText(table.name);
			// Selecting the whole name lets new typing replace it.
			TablesNoPanel.getNameField(this.panel).selectAll();
			ClientEntry client = TablesNoPanel.getLogic(this.panel).findClient(table.clientId);
			TablesNoPanel.getClientCombo(this.panel).setSelectedItem(client);
			TablesNoPanel.setSelectedTable(this.panel, table);
		}
	}

	@Override
	public final void mouseClicked(final MouseEvent event) {}

	@Override
	public final void mouseEntered(final MouseEvent event) {}

	@Override
	public final void mouseExited(final MouseEvent event) {}

	@Override
	public final void mouseReleased(final MouseEvent event) {}
}
