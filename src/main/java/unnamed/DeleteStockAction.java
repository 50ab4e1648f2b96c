/*
 * Popup-menu action that asks for confirmation and deletes the clicked row's stock through the
 * database, with the panel as dialog parent. The report is refreshed only when delete returns
 * true.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.simplestocks.gui.SimpleStocksReport;

/*package*/final class DeleteStockAction implements ActionListener {
	private ReportPopupListener owner;

	private StockRow row;

	private JPopupMenu popup;

	DeleteStockAction(ReportPopupListener owner, StockRow row, JPopupMenu popup) {
		this.owner = owner;
		this.row = row;
		this.popup = popup;
	}

	public final void actionPerformed(ActionEvent evt) {
		boolean shouldRefresh = false;
		if (DialogUtils.confirm(owner.panel, "Stergem stocul", UiStrings.confirmare)) {
			shouldRefresh = SimpleStocksReport.getDatabase(owner.report).delete(((StockItem) row).stockId, owner.panel);
		}
		// The popup is hidden before any refresh, and on every path, including when the user
		// declines.
		popup.setVisible(false);
		if (shouldRefresh) {
			owner.report.refresh();
		}
	}
}
