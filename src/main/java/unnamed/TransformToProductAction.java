/*
 * Popup action that hides the menu and asks for confirmation. On yes, it turns the clicked stock
 * into a finished product through the panel's StockLogic and redraws that row.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.stocks.gui.StockViewPanel;

final class TransformToProductAction implements ActionListener {
	private TableMouseListener listener;
	private StockItem stock;
	private int rowIndex;
	private JPopupMenu menu;

	TransformToProductAction(TableMouseListener listener, TableRow row, int rowIndex, JPopupMenu menu) {
		this.listener = listener;
		// The row must be a StockItem, or construction throws ClassCastException.
		this.stock = (StockItem) row;
		this.rowIndex = rowIndex;
		this.menu = menu;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		menu.setVisible(false);
		if (DialogUtils.confirm(listener.parent, "Transformam in produs finit", UiStrings.confirmare)) {
			StockViewPanel.getStockLogic(listener.panel).convertToFinished(stock.stockId, stock.label);
			listener.panel.refreshRow(stock, rowIndex);
		}
	}
}
