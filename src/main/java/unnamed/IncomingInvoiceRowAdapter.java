/*
 * Read-only table and report model for received invoices. It has seven columns, from date to a
 * processed flag, and renders every cell as text.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public class IncomingInvoiceRowAdapter implements TableDataSource, ReportInterface {
	private static final String[] columns = { UiStrings.data, "CUI Emitent", "Emitent", UiStrings.factura, UiStrings.total, "Nr repere", "Procesata" };

	/**
	 * Looks the row up by index in the supplied vector, then formats it with the per-row
	 * getValueAt.
	 */
	public Object getValueAt(int row, int column, Vector rows) {
		return getValueAt(rows.get(row), column);
	}

	public boolean isCellEditable(int row, int column) {
		return false;
	}

	public void setValueAt(Object value, int row, int column, Vector rows) {
	}

	public int getColumnCount() {
		return columns.length;
	}

	public int getColumnWidth(int column) {
		// The issuer name column gets width 30; all the others get 12.
		return column == 2 ? 30 : 12;
	}

	public String getColumnName(int column) {
		return columns[column];
	}

	public String getColumnTooltip(int column) {
		return columns[column];
	}

	public String getTitle() {
		return UiStrings.facturiPrimite;
	}

	public Hashtable getParameters() {
		return null;
	}

	public boolean isEditable() {
		return false;
	}

	public String getValueAt(Object row, int column) {
		ReceivedInvoice r = (ReceivedInvoice) row;
		switch (column) {
		case 0: return r.date;
		case 1: return r.supplierCui;
		case 2: return r.supplierName;
		case 3: return r.number;
		case 4: return AppUtils.format(r.total);
		case 5: return String.valueOf(r.lines);
		// Column 6, and any higher index, falls to default and shows the processed flag as Da or
		// Nu.
		default: return r.processed ? "Da" : "Nu";
		}
	}
}
