/*
 * Popup action that hides the menu, then shows a message titled with the stock's label. The
 * message holds the text StockLogic builds from that stock's recipe usage.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.gui.StockViewPanel;

final class UsageInRecipesAction implements ActionListener {
	private TableMouseListener listener;
	private StockItem stock;
	private JPopupMenu menu;

	UsageInRecipesAction(TableMouseListener listener, TableRow row, JPopupMenu menu) {
		this.listener = listener;
		// The row must be a StockItem, or construction throws ClassCastException.
		this.stock = (StockItem) row;
		this.menu = menu;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		menu.setVisible(false);
		DialogUtils.showMessage(listener.parent, StockLogic.describeUsage(StockViewPanel.getStockLogic(listener.panel).getUsage(stock.stockId)), stock.label + " : folosire in retete");
	}
}
