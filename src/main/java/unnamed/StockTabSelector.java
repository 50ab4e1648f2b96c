/*
 * Task that refreshes the panel's stocks tab and then selects that tab in the panel's tabbed pane.
 */
package unnamed;

import ro.ixsanix.simplestocks.gui.SimpleStocksPanel;

public final class StockTabSelector implements Task {

	private SimpleStocksPanel panel;
	
	
	public StockTabSelector(SimpleStocksPanel stocksPanel) {
		this.panel = stocksPanel;
	}


	/* (non-Javadoc)
	 * @see unnamed.Task#execute()
	 */
	@Override
	public final void execute() {
		SimpleStocksPanel.getStocksTab(this.panel).refresh();
		SimpleStocksPanel.getTabbedPane(this.panel).setSelectedComponent(SimpleStocksPanel.getStocksTab(this.panel));
	}

}
