/*
 * Button action that prints the inventory report of a StocFapticPanel by calling its printReport.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.stocks.gui.StocFapticPanel;

public final class PrintPvInventoryAction implements ActionListener {
	private StocFapticPanel panel;

	public PrintPvInventoryAction(StocFapticPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		panel.printReport();
	}
}
