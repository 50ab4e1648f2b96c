/*
 * On each refresh call, replaces the items of the tables panel's client combo with the client list
 * fetched from the panel's logic.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.restaurant.gui.TablesNoPanel;

public final class ComboRefreshListener implements Refreshable {
	private TablesNoPanel panel;

	public ComboRefreshListener(final TablesNoPanel panel) { super(); this.panel = panel; }

	@Override
	public final void refresh() {
		LoggerFactory$1.replaceItemsForCombo(TablesNoPanel.getClientCombo(this.panel), TablesNoPanel.getLogic(this.panel).getClients(-1), false);
	}
}
