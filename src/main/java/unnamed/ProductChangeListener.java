/*
 * On refresh, replaces the items of the stock panel's category combo with the current categories
 * from ProductCatalog.getCategories().
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.stocks.gui.StockViewPanel;

public final class ProductChangeListener implements Refreshable {
	private StockViewPanel panel;

	public ProductChangeListener(StockViewPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void refresh() {
		LoggerFactory$1.replaceItemsForCombo(StockViewPanel.getCategorii(panel), ProductCatalog.getInstance().getCategories(), true);
	}
}
