/*
 * Popup-menu action that, once confirmed, converts the clicked row's finished-product stock into a
 * recipe. It uses the stock's available quantity and refreshes the report only when the converter
 * reports success.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.simplestocks.gui.SimpleStocksReport;

/*package*/final class ConvertToRecipeAction implements ActionListener {
	private ReportPopupListener owner;

	private StockRow row;

	private JPopupMenu popup;

	ConvertToRecipeAction(ReportPopupListener owner, StockRow row, JPopupMenu popup) {
		this.owner = owner;
		this.row = row;
		this.popup = popup;
	}

	public final void actionPerformed(ActionEvent evt) {
		if (DialogUtils.confirm(owner.panel ,"Transformam in reteta", UiStrings.confirmare)) {
			// Answering yes to adding the stock into the recipe skips the delete question. As a
			// result, isMain and isAlternative are never both true, and both stay false if the
			// user declines both questions.
			boolean isAlternative = DialogUtils.confirm(owner.panel, "Adaugam stocul in reteta", UiStrings.confirmare);
			boolean isMain = false;
			if (!isAlternative) {
				isMain = DialogUtils.confirm(owner.panel, "Stergem stocul", UiStrings.confirmare);
			}
			int stockId = ((StockItem) row).stockId;
			Product product = SimpleStocksReport.getDatabase(owner.report).getProduct(stockId);
			// The current available quantity of the stock becomes the recipe quantity that is
			// passed to the converter.
			double recipeQty = SimpleStocksReport.getDatabase(owner.report).getAvailableQuantity(stockId);
			// On a false result the report is left as it is, and the popup is still hidden below.
			if (SimpleStocksReport.getDatabase(owner.report).recipeConverter.convert(((StockItem) row).stockId, product.getId(), recipeQty, isMain, isAlternative, owner.panel)) {
				owner.report.refresh();
			}
		}
		popup.setVisible(false);
	}
}
