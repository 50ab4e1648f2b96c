/*
 * Two-tab stock view with a SimpleStocksReport tab and a text tab. Double-clicking a report row
 * passes that row's source item to a ResultTabListener built on this panel. ResultTab.display
 * turns a StockRow into the movement text from StockLogic.
 */
package ro.ixsanix.simplestocks.gui;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

import ro.ixsanix.stocks.StockLogic;

import unnamed.ModulePanel;
import unnamed.ResultTabListener;
import unnamed.StockRow;

public class SimpleStocksPanel extends ModulePanel {

	public static class ResultTab extends JScrollPane {
		private JTextArea text = new JTextArea();

		ResultTab() {
			setViewportView(text);
		}

		public void display(Object source, Object param, int location) {
			// The source must be a StockRow; its stockId selects the movements shown, which
			// replace the previous text.
			text.setText(StockLogic.getInstance().describeMovements(((StockRow) source).stockId));
		}
	}

	private JTabbedPane tabbedPane = new JTabbedPane();
	private SimpleStocksReport stocksTab = new SimpleStocksReport();
	private ResultTab resultTab = new ResultTab();

	public void doStuff() {
		setLayout(new BorderLayout());
		tabbedPane.addTab(stocksTab.getName(), stocksTab);
		tabbedPane.addTab("Fisa", resultTab);
		add(tabbedPane, BorderLayout.CENTER);
		// The report builds its own components here, before its table is fetched below and cast to
		// JTable.
		stocksTab.doStuff();
		ResultTabListener results = new ResultTabListener(this);
		JTable table = (JTable) SimpleStocksReport.getInvokerComponent(stocksTab);
		table.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int row = table.rowAtPoint(e.getPoint());
				// rowAtPoint gives -1 below the last row, so clicks on empty space and single
				// clicks are ignored.
				if (e.getClickCount() == 2 && row >= 0) {
					results.itemSelected(SimpleStocksReport.getRowSource(stocksTab).getRow(row), stocksTab, row);
				}
			}
		});
	}

	public static SimpleStocksReport getStocksTab(SimpleStocksPanel panel) {
		return panel.stocksTab;
	}

	public static JTabbedPane getTabbedPane(SimpleStocksPanel panel) {
		return panel.tabbedPane;
	}

	public static ResultTab getResultTab(SimpleStocksPanel panel) {
		return panel.resultTab;
	}
}
