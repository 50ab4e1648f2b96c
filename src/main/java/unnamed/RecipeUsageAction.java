/*
 * Popup-menu action that fetches the usage data for the clicked row's stock and formats it with
 * StockLogic.describeUsage. It shows the text in a message dialog titled with the row label, then
 * hides the popup.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.simplestocks.gui.SimpleStocksReport;
import ro.ixsanix.stocks.StockLogic;

/*package*/final class RecipeUsageAction implements ActionListener {
	private ReportPopupListener owner;

	private StockRow row;

	private JPopupMenu popup;

	RecipeUsageAction(ReportPopupListener owner, StockRow row, JPopupMenu popup) {
		this.owner = owner;
		this.row = row;
		this.popup = popup;
	}

	public final void actionPerformed(ActionEvent e) {
		String display = StockLogic.describeUsage(SimpleStocksReport.getDatabase(owner.report).getUsage(((StockItem) row).stockId));
		DialogUtils.showMessage(owner.panel, display, row.label + " : folosire in retete");
		popup.setVisible(false);
	}
}
