/*
 * Deletes the inventory selected in a stock panel once the user confirms, then refreshes the
 * panel's warehouse items by running RefreshWarehouseItemsAction with the same event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

import ro.ixsanix.stocks.gui.StocFapticPanel;

public final class DeleteInventoryAction implements ActionListener {
	private StocFapticPanel panel;
	private JComponent parent;

	public DeleteInventoryAction(StocFapticPanel panel, JComponent parent) {
		this.panel = panel;
		this.parent = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		DateStampedNumber inventar = StocFapticPanel.getInventar(panel);
		// Nothing happens when no inventory is selected, when the answer is No, or when there is
		// no screen, since confirm then returns false.
		if (inventar != null && DialogUtils.confirm(parent, "Stergem inventarul " + inventar, UiStrings.confirmare)) {
			StocFapticPanel.getStockLogic(panel).deleteInventory(inventar.sequenceNumber);
			new RefreshWarehouseItemsAction(panel).actionPerformed(e);
		}
	}
}
