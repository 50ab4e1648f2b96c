/*
 * Read-only table data source that renders SummaryRow objects. It shows the partner name, then
 * formatted issued and received invoice totals, the receivable and payable amounts, and the two
 * differences.
 */
package unnamed;

import java.util.Vector;

public class RowRenderer implements TableDataSource {

	public Object getValueAt(int row, int column, Vector rows) {
		return getValueAt(rows.get(row), column);
	}

	public boolean isCellEditable(int row, int column) {
		return false;
	}

	public void setValueAt(Object value, int row, int column, Vector rows) {
	}

	public String getValueAt(Object row, int column) {
		SummaryRow r = (SummaryRow) row;
		switch (column) {
		case 0: return r.partener;
		case 1: return AppUtils.format(r.facturiEmise);
		case 2: return AppUtils.format(r.facturiPrimite);
		// Column 3 is issued minus received: 500 issued and 200 received show 300, formatted by
		// AppUtils. Column 6 and any higher index fall to the default branch, which gives
		// receivable minus payable.
		case 3: return AppUtils.format(r.facturiEmise - r.facturiPrimite);
		case 4: return AppUtils.format(r.deIncasat);
		case 5: return AppUtils.format(r.dePlata);
		default: return AppUtils.format(r.deIncasat - r.dePlata);
		}
	}
}
