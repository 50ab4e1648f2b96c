package unnamed;

import ro.ixsanix.simplestocks.gui.SimpleStocksPanel;

/**
 * Va afisa tab-ului cu rezultatul la pozitia pe care i s-a spus.
 * @see Task
 * @see ItemListener 
 */
public final class ResultTabListener implements ItemListener {

	private SimpleStocksPanel panel;
	
	
	public ResultTabListener(SimpleStocksPanel panel) {
		this.panel = panel;
	}


	/* (non-Javadoc)
	 * @see unnamed.ItemListener#itemChanged(java.lang.Object)
	 */
	@Override
	public final void itemChanged(Object item) {

	}


	/* (non-Javadoc)
	 * @see unnamed.ItemListener#itemSelected(java.lang.Object, java.lang.Object, int)
	 */
	@Override
	public final void itemSelected(Object source, Object param, int location) {
		// Fills the result tab first and then selects it, so the tab opens showing the new
		// content.
		SimpleStocksPanel.getResultTab(panel).display(source,param,location);
		SimpleStocksPanel.getTabbedPane(this.panel).setSelectedComponent(SimpleStocksPanel.getResultTab(this.panel));
	}

}
