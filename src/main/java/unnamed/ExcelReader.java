/*
 * Reads every sheet of an Excel workbook and feeds a SheetRowListener with sheet, row and cell
 * callbacks. It also writes a data vector into a new single-sheet workbook, through either a
 * ReportInterface or a SheetRowWriter. Both writers put the filter criteria first, then one header
 * row, then one row per data item. Criteria keep the Hashtable's iteration order.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;

public class ExcelReader {
	public static void read(File file, SheetRowListener listener) throws IOException, BiffException {
		read(file, listener, 0);
	}

	/**
	 * firstRow skips the same number of leading rows on every sheet. The callbacks run in order:
	 * sheet start, then row start, cells and row end for each row, then sheet end.
	 */
	public static void read(File file, SheetRowListener listener, int firstRow) throws IOException, BiffException {
		Workbook workbook = Workbook.getWorkbook(file);
		try {
			for (Sheet sheet : workbook.getSheets()) {
				listener.onSheetStart(sheet.getName());
				for (int r = firstRow; r < sheet.getRows(); r++) {
					listener.onRowStart();
					Cell[] cells = sheet.getRow(r);
					// Rows can hold fewer cells than the sheet is wide, so the number of onCell
					// calls differs from row to row.
					for (int c = 0; c < cells.length; c++) {
						listener.onCell(r, c, cells[c].getContents());
					}
					listener.onRowEnd();
				}
				listener.onSheetEnd(sheet.getName());
			}
		} finally {
			// Closing in finally frees the workbook even when a listener throws.
			workbook.close();
		}
	}

	public static void writeReport(File file, java.util.Vector data, ReportInterface ri, java.util.Hashtable criteria) throws IOException, jxl.write.WriteException {
		jxl.write.WritableWorkbook book = Workbook.createWorkbook(file);
		jxl.write.WritableSheet sheet = book.createSheet(ri.getTitle(), 0);
		int r = 0;
		// Layout example: the title goes at row 0, two criteria at rows 1 and 2, headers at row 3,
		// and the first data row at 4.
		sheet.addCell(new jxl.write.Label(0, r++, ri.getTitle()));
		for (Object key : criteria.keySet()) {
			sheet.addCell(new jxl.write.Label(0, r, String.valueOf(key)));
			sheet.addCell(new jxl.write.Label(1, r++, String.valueOf(criteria.get(key))));
		}
		for (int c = 0; c < ri.getColumnCount(); c++) {
			sheet.addCell(new jxl.write.Label(c, r, ri.getColumnName(c)));
		}
		for (Object row : data) {
			// r is incremented before each data row, so data starts on the row after the headers.
			r++;
			for (int c = 0; c < ri.getColumnCount(); c++) {
				sheet.addCell(new jxl.write.Label(c, r, ri.getValueAt(row, c)));
			}
		}
		book.write();
		book.close();
	}

	public static void write(File file, java.util.Vector data, SheetRowWriter writer, java.util.Hashtable criteria) throws IOException, jxl.write.WriteException {
		jxl.write.WritableWorkbook workbook = Workbook.createWorkbook(file);
		jxl.write.WritableSheet sheet = workbook.createSheet(writer.getTitle(), 0);
		int row = 0;
		for (Object key : criteria.keySet()) {
			// Each criterion goes into a single cell as "key: value", not into two columns.
			sheet.addCell(new jxl.write.Label(0, row, key + ": " + criteria.get(key)));
			row++;
		}
		String[] headers = writer.getHeaders();
		for (int c = 0; c < headers.length; c++) {
			sheet.addCell(new jxl.write.Label(c, row, headers[c]));
		}
		// Example: two criteria put the headers at row 2 and the first data row at 3, plus any
		// extra header rows the writer reports.
		int first = row + 1 + writer.getHeaderRowCount(sheet);
		for (int i = 0; i < data.size(); i++) {
			writer.writeRow(data.get(i), sheet, first + i);
		}
		// With no data, the last row passed is first - 1, which is below first.
		writer.formatSheet(sheet, first, first + data.size() - 1, 0);
		workbook.write();
		workbook.close();
	}
}
