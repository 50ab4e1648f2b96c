/*
 * On refresh, reloads the report's warehouse combo from the warehouse list in the stock logic.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.contabilitate.gui.IntrariFurnizoriReport;
import ro.ixsanix.stocks.StockLogic;

public class IntrariFurnizoriStockListener implements Refreshable {
	private IntrariFurnizoriReport report;

	public IntrariFurnizoriStockListener(IntrariFurnizoriReport report) {
		this.report = report;
	}

	public void refresh() {
		LoggerFactory$1.replaceItemsForCombo(IntrariFurnizoriReport.getMagazii(report), StockLogic.getInstance().getWarehouses(), true);
	}
}
