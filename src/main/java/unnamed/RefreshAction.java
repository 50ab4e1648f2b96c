/*
 * On refresh, fetches the stock list again from the panel's stock logic and loads it into the
 * panel's stocks combo model.
 */
package unnamed;

import ro.ixsanix.stocks.gui.StockViewPanel;

public final class RefreshAction
implements Refreshable {

    public RefreshAction(StockViewPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void refresh() {
        StockViewPanel.getStocksComboModel(panel).setItems(StockViewPanel.getStockLogic(panel).getStocks());
    }

    private StockViewPanel panel;
}
