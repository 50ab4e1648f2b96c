/*
 * Popup-menu action that, once confirmed, turns the clicked stock row into a finished product and
 * then opens the stored stock in the report's stock editor at the same row index. If a catalog
 * product already has the row's label as its name, the change is blocked unless the
 * allowProduseDuplicate setting is on.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.simplestocks.gui.SimpleStocksReport;
import ro.ixsanix.stocks.Stock;

/*package*/final class ConvertToFinishedAction implements ActionListener {
	private ReportPopupListener owner;

	private StockRow row;

	private int rowIndex;

	private JPopupMenu popup;

	ConvertToFinishedAction(ReportPopupListener owner, StockRow row, int rowIndex, JPopupMenu popup) {
		this.owner = owner;
		this.row = row;
		this.rowIndex = rowIndex;
		this.popup = popup;
	}

	public final void actionPerformed(ActionEvent e) {
		if (DialogUtils.confirm(owner.panel, "Transformam in produs finit", UiStrings.confirmare)) {
			Product convertedProduct = ProductCatalog.getInstance().findByName(row.label);
			boolean allowDuplicate = AppSettings.getInstance().getBoolean("allowProduseDuplicate");
			// A product found by the row label counts as a clash; when allowProduseDuplicate is
			// true the conversion goes ahead anyway.
			if (convertedProduct != null && !allowDuplicate) {
				DialogUtils.showWarning(owner.panel, "Exista deja un produs cu acest nume", UiStrings.nuPotContinua);
			}
			else {
				// The row must be a StockItem. The conversion runs before getStock, so the editor
				// receives the stock as it is stored after the change.
				SimpleStocksReport.getDatabase(owner.report).convertToFinished(((StockItem) row).stockId, row.label);
				Stock stock = SimpleStocksReport.getDatabase(owner.report).getStock(((StockItem) row).stockId);
				SimpleStocksReport.getStockEditor(owner.report).editRow(stock, row, rowIndex);
			}
			popup.setVisible(false);
		}
	}
}
