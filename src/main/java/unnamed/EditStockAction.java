/*
 * Popup-menu action that, with no confirmation, reads the clicked row's stock record from the
 * database. It opens that record in the report's stock editor together with the row and its table
 * index, then hides the popup.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.simplestocks.gui.SimpleStocksReport;
import ro.ixsanix.stocks.Stock;

/*package*/final class EditStockAction implements ActionListener {
	private ReportPopupListener owner;

	private StockRow row;

	private int rowIndex;

	private JPopupMenu popup;

	EditStockAction(ReportPopupListener owner, StockRow row, int rowIndex, JPopupMenu popup) {
		this.owner = owner;
		this.row = row;
		this.rowIndex = rowIndex;
		this.popup = popup;
	}

	public final void actionPerformed(ActionEvent e) {
		// The row must be a StockItem; the stock is fetched by stockId rather than built from the
		// row's fields.
		Stock stock = SimpleStocksReport.getDatabase(owner.report).getStock(((StockItem) row).stockId);
		SimpleStocksReport.getStockEditor(owner.report).editRow(stock, row, rowIndex);
		popup.setVisible(false);
	}
}
