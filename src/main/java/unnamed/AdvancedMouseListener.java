/*
 * Mouse listener for a stock view that pops up a menu of export, import, pricing, supply-request
 * and stock-reset actions at the pointer. All actions share one context built once from the stock
 * panel and its parent.
 */
package unnamed;

import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import ro.ixsanix.stocks.gui.StockViewPanel;

public final class AdvancedMouseListener extends MouseAdapter {
	private StockContext context;

	public AdvancedMouseListener(StockViewPanel panel, JPanel parent) {
		context = new StockContext(panel, parent);
	}

	private static void add(JPopupMenu menu, String label, ActionListener listener) {
		JMenuItem item = new JMenuItem(label);
		item.addActionListener(listener);
		menu.add(item);
	}

	@Override
	public final void mousePressed(MouseEvent e) {
		// A new menu is built on every press of any mouse button, so actions get fresh instances;
		// several also receive the menu itself.
		JPopupMenu menu = new JPopupMenu();
		add(menu, "Export Excel", new ExportExcelAction(context, menu));
		add(menu, "Export text", new ExportTextAction(context, menu));
		add(menu, "Import Excel", new ImportExcelAction(context, menu));
		add(menu, "Import preturi", new ImportPricesAction(context));
		add(menu, AppUtils.translate(UiStrings.cerereAprovizionare), new ApprovalRequestAction(context, menu));
		add(menu, "Nir furnizor din propunerea de comanda", new RemoveRowAction(context, menu));
		add(menu, "Reseteaza stocurile", new ResetStockAction(menu));
		menu.show(e.getComponent(), e.getX(), e.getY());
	}
}
