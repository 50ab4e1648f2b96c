/*
 * Action listener that clears the selection of a stock view panel through StockViewPanel's static
 * clearSelection helper.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.stocks.gui.StockViewPanel;

public final class DeleteSelectionListener implements ActionListener {
	private StockViewPanel panel;

	public DeleteSelectionListener(StockViewPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		StockViewPanel.clearSelection(panel);
	}
}
