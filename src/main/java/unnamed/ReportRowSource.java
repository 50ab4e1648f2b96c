/*
 * Writes partner situation rows to a jxl spreadsheet. Column 0 is written as a text label and each
 * later column as a number parsed from the text RowRenderer produces; headers and title come from
 * the report, with no extra header rows and no formatting.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;

import ro.ixsanix.contabilitate.gui.SituatieParteneriReport;
import ro.prinezo.utils.noarch.Logger;

public class ReportRowSource extends RowRenderer implements SheetRowWriter {
	private SituatieParteneriReport report;

	public ReportRowSource(SituatieParteneriReport report) {
		this.report = report;
	}

	public void writeRow(Object row, WritableSheet sheet, int index) {
		try {
			sheet.addCell(new Label(0, index, getValueAt(row, 0)));
			for (int c = 1; c < SituatieParteneriReport.columnLabels.length; c++) {
				// Cell text that Double.parseDouble cannot read throws NumberFormatException,
				// which this catch does not handle.
				sheet.addCell(new jxl.write.Number(c, index, Double.parseDouble(getValueAt(row, c))));
			}
		} catch (WriteException e) {
			// When a cell write fails, the exception is logged and the rest of that row is
			// skipped.
			Logger.logException(this, e);
		}
	}

	public String[] getHeaders() {
		return SituatieParteneriReport.columnLabels;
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
