/*
 * Deletes the table selected in the tables panel, but only when it has no open order. Otherwise it
 * shows a warning and leaves everything unchanged. After a deletion the table list is refreshed
 * and the form cleared.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.TablesNoPanel;

public final class CloseTableListener implements ActionListener {
	private Component component;
	private TablesNoPanel panel;

	public CloseTableListener(final TablesNoPanel panel, final Component component) { super(); this.panel = panel; this.component = component; }

	@Override
	public final void actionPerformed(final ActionEvent event) {
		if(TablesNoPanel.getLogic(this.panel).getOpenOrder(TablesNoPanel.getSelectedTable(this.panel)) != null) {
			DialogUtils.showWarning(this.component, "Inchideti bonurile deschise la aceasta comanda", UiStrings.nuPotContinua);
			return;
		}

		TablesNoPanel.getLogic(this.panel).deleteTable(TablesNoPanel.getSelectedTable(this.panel));
		TablesNoPanel.refreshTables(this.panel);
		TablesNoPanel.resetForm(this.panel);
	}
}
