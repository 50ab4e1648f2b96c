/*
 * Popup action that hides the menu and, after up to three confirmations, turns the clicked stock
 * into a recipe. The row is redrawn only when the converter reports success.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.gui.StockViewPanel;

final class TransformToRecipeAction implements ActionListener {
	private TableMouseListener listener;
	private StockItem stock;
	private int rowIndex;
	private JPopupMenu menu;

	TransformToRecipeAction(TableMouseListener listener, TableRow row, int rowIndex, JPopupMenu menu) {
		this.listener = listener;
		this.stock = (StockItem) row;
		this.rowIndex = rowIndex;
		this.menu = menu;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		menu.setVisible(false);
		if (DialogUtils.confirm(listener.parent, "Transformam in reteta", UiStrings.confirmare)) {
			StockLogic logic = StockViewPanel.getStockLogic(listener.panel);
			boolean addToRecipe = DialogUtils.confirm(listener.parent, "Adaugam stocul in reteta", UiStrings.confirmare);
			// Deletion is asked only when the stock is not added to the recipe, so the two flags
			// are never both true. Yes then gives add true and delete false; no then yes gives add
			// false and delete true.
			boolean deleteStock = !addToRecipe && DialogUtils.confirm(listener.parent, "Stergem stocul", UiStrings.confirmare);
			// The converter gets the stock id, the id of its product, its available quantity and
			// the parent for its own dialogs. On false, the row is left as it is.
			if (logic.recipeConverter.convert(stock.stockId, logic.getProduct(stock.stockId).getId(), logic.getAvailableQuantity(stock.stockId), deleteStock, addToRecipe, listener.parent)) {
				listener.panel.refreshRow(stock, rowIndex);
			}
		}
	}
}
