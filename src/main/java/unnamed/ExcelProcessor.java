/*
 * Writes stock rows into a jxl sheet with one Label per configured column. Each cell's text comes
 * from StockTableConfig.cell for that column index. It reports no extra header rows and applies no
 * formatting.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;

import ro.prinezo.utils.noarch.Logger;

public final class ExcelProcessor implements SheetRowWriter {
	private String title;
	private String[] columns;

	public ExcelProcessor(String title, String[] columns) {
		this.title = title;
		this.columns = columns;
	}

	@Override
	public void writeRow(Object row, WritableSheet sheet, int index) {
		try {
			for (int c = 0; c < columns.length; c++) {
				// Each row must be a StockRow. The column index selects the value, so the columns
				// array and StockTableConfig must agree on order.
				sheet.addCell(new Label(c, index, StockTableConfig.cell((StockRow) row, c)));
			}
		} catch (WriteException e) {
			// A write failure is logged, and the rest of that row's cells are skipped.
			Logger.logException(this, e);
		}
	}

	@Override
	public String[] getHeaders() {
		return columns;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public int getHeaderRowCount(WritableSheet sheet) {
		return 0;
	}

	@Override
	public void formatSheet(WritableSheet sheet, int firstDataRow, int lastDataRow, int firstDataColumn) {
	}
}
