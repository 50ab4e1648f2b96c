package ro.ixsanix.simplestocks.gui;

import java.awt.BorderLayout;

import javax.swing.JTabbedPane;

import unnamed.ModulePanel;

public class SimpleStocksPanel extends ModulePanel {

	private JTabbedPane tabbedPane = new JTabbedPane();
	private SimpleStocksReport stocksTab = new SimpleStocksReport();

	public void doStuff() {
		setLayout(new BorderLayout());
		tabbedPane.addTab(stocksTab.getName(), stocksTab);
		add(tabbedPane, BorderLayout.CENTER);
		stocksTab.doStuff();
	}

	public static SimpleStocksReport getStocksTab(SimpleStocksPanel panel) {
		return panel.stocksTab;
	}

	public static JTabbedPane getTabbedPane(SimpleStocksPanel panel) {
		return panel.tabbedPane;
	}
}
