/*
 * Asks for a barcode, finds the product in ProductCatalog, maps it to a stock id through
 * RestLogic, then selects that stock's row in the stock view table and scrolls to it. A cancelled
 * dialog, an unknown barcode or a stock missing from the table all lead to one warning.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.restaurant.logic.RestLogic;
import ro.ixsanix.stocks.gui.StockViewPanel;

public final class StockBarcodeListener implements ActionListener {
	private StockViewPanel panel;
	private JPanel parent;

	public StockBarcodeListener(StockViewPanel panel, JPanel parent) {
		this.panel = panel;
		this.parent = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		String code = JOptionPane.showInputDialog(parent, UiStrings.codBare);
		Product product = code == null ? null : ProductCatalog.getInstance().getByBarcode(code.trim());
		// index stays -1 whenever the code or product is missing, so every failure case shares the
		// warning below.
		int index = product == null ? -1 : StockViewPanel.indexOfStock(panel, RestLogic.getInstance().getStockId(product.getId()));
		if (index < 0) {
			DialogUtils.showWarning(parent, "Nu am gasit stocul pentru codul " + code, UiStrings.nuPotContinua);
			return;
		}
		StockViewPanel.getTable(panel).setRowSelectionInterval(index, index);
		// Scrolls the table so the first cell of the selected row becomes visible.
		StockViewPanel.getTable(panel).scrollRectToVisible(StockViewPanel.getTable(panel).getCellRect(index, 0, true));
	}
}
