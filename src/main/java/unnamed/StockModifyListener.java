/*
 * When a stock row is picked, two input dialogs ask for a new label and price, prefilled from the
 * Stock and from the StockRow. The change is then saved through StockLogic and the row is redrawn.
 */
package unnamed;

import javax.swing.JOptionPane;

import ro.ixsanix.stocks.Stock;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.gui.StockViewPanel;
import ro.prinezo.utils.noarch.Validators;

public final class StockModifyListener implements ItemListener {
	private StockViewPanel panel;

	public StockModifyListener(StockViewPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void itemChanged(Object item) {
	}

	@Override
	public final void itemSelected(Object source, Object row, int index) {
		Stock stock = (Stock) source;
		String name = JOptionPane.showInputDialog(panel, UiStrings.denumire, stock.getLabel());
		String price = name == null ? null : JOptionPane.showInputDialog(panel, "Pret", String.valueOf(((StockRow) row).price));
		// Cancelling the name dialog skips the price dialog. The update runs only when a name came
		// back and correctDouble accepts the price text.
		if (name != null && Validators.correctDouble(price)) {
			StockLogic.getInstance().updateStock(stock.getId(), name, StringUtils.parseDouble(price));
			panel.refreshRow(row, index);
		}
	}
}
