/*
 * Popup menu action that hides the menu, asks for confirmation and deletes the chosen stock
 * through the panel's stock logic. The row is removed from the table only when the user confirms
 * and the delete succeeds.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.stocks.gui.StockViewPanel;

final class StockDeleteAction implements ActionListener {
	private TableMouseListener listener;
	private StockRow stock;
	private JPopupMenu menu;
	private int rowIndex;

	StockDeleteAction(TableMouseListener listener, TableRow row, JPopupMenu menu, int rowIndex) {
		this.listener = listener;
		this.stock = (StockRow) row;
		this.menu = menu;
		this.rowIndex = rowIndex;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		menu.setVisible(false);
		// The && short-circuits, so the delete runs only after the user confirms.
		if (DialogUtils.confirm(listener.parent, "Stergem stocul", UiStrings.confirmare) && StockViewPanel.getStockLogic(listener.panel).delete(stock.stockId, listener.parent)) {
			StockViewPanel.removeRow(listener.panel, stock, rowIndex);
		}
	}
}
