/*
 * Presents a StockViewPanel as a ReportInterface. The column count comes from the panel's table
 * model, headers from StockViewPanel.headerColumns, cell text from StockTableConfig.cell, and
 * report parameters from the panel's print criteria.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.stocks.gui.StockViewPanel;

public class PdfReportAdapter implements ReportInterface {
	private StockViewPanel panel;
	private int[] widths;

	public PdfReportAdapter(StockViewPanel panel) {
		// Default widths, one for each of 13 columns; getColumnWidth throws for any column at or
		// past the array length.
		this(panel, new int[] { 30, 5, 12, 13, 9, 9, 10, 10, 9, 7, 9, 9, 20 });
	}

	PdfReportAdapter(StockViewPanel panel, int[] widths) {
		this.panel = panel;
		this.widths = widths;
	}

	public int getColumnCount() {
		return StockViewPanel.getTableModel(panel).getColumnCount();
	}

	public int getColumnWidth(int column) {
		return widths[column];
	}

	public String getColumnName(int column) {
		return StockViewPanel.headerColumns[column];
	}

	public String getColumnTooltip(int column) {
		return "";
	}

	public String getTitle() {
		return panel.getName();
	}

	public Hashtable getParameters() {
		return StockViewPanel.getPrintCriteria(panel);
	}

	public boolean isEditable() {
		return false;
	}

	/**
	 * Each row must be a StockRow, or the cast throws ClassCastException.
	 */
	public String getValueAt(Object row, int column) {
		return StockTableConfig.cell((StockRow) row, column);
	}
}
