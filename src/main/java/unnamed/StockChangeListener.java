/*
 * On refresh, reloads the stock panel's warehouse combo with the current warehouse list from its
 * stock logic, through LoggerFactory$1.replaceItemsForCombo.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.stocks.gui.StockViewPanel;

public final class StockChangeListener implements Refreshable {
	private StockViewPanel panel;

	public StockChangeListener(StockViewPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void refresh() {
		LoggerFactory$1.replaceItemsForCombo(StockViewPanel.getMagazii(panel), StockViewPanel.getStockLogic(panel).getWarehouses(), true);
	}
}
