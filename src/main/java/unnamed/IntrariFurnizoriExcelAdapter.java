/*
 * Exports supplier-entry rows to a sheet, one cell per report header, using the row adapter's text
 * for each cell.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;

import ro.ixsanix.contabilitate.gui.IntrariFurnizoriReport;
import ro.prinezo.utils.noarch.Logger;

public class IntrariFurnizoriExcelAdapter extends IntrariFurnizoriRowAdapter implements SheetRowWriter {
	private IntrariFurnizoriReport report;

	public IntrariFurnizoriExcelAdapter(IntrariFurnizoriReport report) {
		this.report = report;
	}

	public void writeRow(Object row, WritableSheet sheet, int index) {
		try {
			for (int c = 0; c < IntrariFurnizoriReport.headers.length; c++) {
				String value = getValueAt(row, c);
				// Columns 0 to 3 and empty strings are written as labels, so the "" shown for a
				// negative VAT rate stays an empty label. Every other cell is parsed into a number
				// cell.
				sheet.addCell(c < 4 || value.isEmpty() ? new Label(c, index, value) : new jxl.write.Number(c, index, Double.parseDouble(value)));
			}
		} catch (WriteException e) {
			Logger.logException(this, e);
		}
	}

	public String[] getHeaders() {
		return IntrariFurnizoriReport.headers;
	}

	public String getTitle() {
		return report.getName();
	}

	public int getHeaderRowCount(WritableSheet sheet) {
		return 0;
	}

	public void formatSheet(WritableSheet sheet, int firstDataRow, int lastDataRow, int firstDataColumn) {
	}
}
