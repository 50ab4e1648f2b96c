package unnamed;

import javax.swing.JPanel;

import ro.ixsanix.stocks.gui.StockViewPanel;

/**
 * Immutable pairing of a stock view panel with its parent Swing container.
 */
public final class StockContext {
	final StockViewPanel panel;
	final JPanel parent;

	StockContext(StockViewPanel panel, JPanel parent) {
		this.panel = panel;
		this.parent = parent;
	}
}
