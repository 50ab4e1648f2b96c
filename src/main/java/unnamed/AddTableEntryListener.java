/*
 * Handles the add button of the tables panel. It reads the typed name and the chosen client,
 * creates a table through the panel's logic, then refreshes the table list and clears the form.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.TablesNoPanel;

public final class AddTableEntryListener implements ActionListener {
	private TablesNoPanel panel;

	public AddTableEntryListener(final TablesNoPanel panel) { super(); this.panel = panel; }

	@Override
	public final void actionPerformed(final ActionEvent event) {
		String text = TablesNoPanel.getNameField(this.panel).getText();
		ClientEntry client = (ClientEntry)TablesNoPanel.getClientCombo(this.panel).getSelectedItem();
		// Null and empty names are ignored, so the form stays as it is.
		if(text != null) {
			if(text.length() != 0) {
				TablesNoPanel.getLogic(this.panel).addTable(text, 4, false, "", client.id);
				TablesNoPanel.refreshTables(this.panel);
				TablesNoPanel.resetForm(this.panel);
			}
		}
	}
}
