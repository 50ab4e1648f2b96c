/*
 * Read-only TableDataSource that turns a StockRow and a column index into display text.
 */
package unnamed;

import java.util.Vector;

public final class StockTableConfig implements TableDataSource {

	/**
	 * Columns 0 to 11 each show a fixed field. Any other index, negative ones included, shows the
	 * supplier name.
	 */
	static String cell(StockRow row, int column) {
		switch (column) {
			case 0:
				return row.label;
			case 1:
				return AppUtils.format(row.vat);
			case 2:
				return row.warehouseName;
			case 3:
				return row.code;
			case 4:
				return AppUtils.formatQuantity(row.quantity);
			case 5:
				return AppUtils.format(row.price);
			case 6:
				return AppUtils.format(row.purchaseTotal);
			case 7:
				return AppUtils.format(row.saleTotal);
			case 8:
				return AppUtils.format(row.profit);
			case 9:
				// Markup as a percent of the purchase total: profit 25 on purchases of 100 gives
				// 25. A zero purchase total shows 0 instead of dividing by zero.
				return AppUtils.format(row.purchaseTotal == 0 ? 0 : row.profit * 100 / row.purchaseTotal);
			case 10:
				return AppUtils.format(row.unitPrice);
			case 11:
				return AppUtils.format(row.lastPrice);
			default:
				return row.supplierName;
		}
	}

	@Override
	public final Object getValueAt(int row, int column, Vector rows) {
		return cell((StockRow) rows.elementAt(row), column);
	}

	@Override
	public final boolean isCellEditable(int row, int column) {
		// No cell can be edited, so the table never passes edits to setValueAt.
		return false;
	}

	@Override
	public final void setValueAt(Object value, int row, int column, Vector rows) {
	}
}
