/*
 * On refresh, reloads the report's company combo from the current companies and its supplier combo
 * from the supplier list.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.contabilitate.gui.IntrariFurnizoriReport;

public class IntrariFurnizoriCompanyListener implements Refreshable {
	private IntrariFurnizoriReport report;

	public IntrariFurnizoriCompanyListener(IntrariFurnizoriReport report) {
		this.report = report;
	}

	public void refresh() {
		LoggerFactory$1.replaceItemsForCombo(IntrariFurnizoriReport.getSocietati(report), AppContext.getInstance().getCompanies(), true);
		IntrariFurnizoriReport.getFurnizoriComboModel(report).setItems(FacturaRepository.getInstance().getSuppliers(-1));
	}
}
