/*
 * Refills the panel's warehouse combo with the warehouses from its StockLogic, passing false to
 * replaceItemsForCombo where the category refresher passes true.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.stocks.gui.StocFapticPanel;

public final class WarehouseComboRefresher implements Refreshable {
    private StocFapticPanel panel;

    public WarehouseComboRefresher(StocFapticPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void refresh() {
        LoggerFactory$1.replaceItemsForCombo(StocFapticPanel.getMagazii(panel), StocFapticPanel.getStockLogic(panel).getWarehouses(), false);
    }
}
