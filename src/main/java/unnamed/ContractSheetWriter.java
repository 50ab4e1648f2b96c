/*
 * Writes contract entries as spreadsheet rows through jxl. Each OrderedEntry becomes seven text
 * cells in columns 0 to 6. The headers come from StatusContracte, the sheet title is the
 * contract's name, and no header rows or extra formatting are added.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.restaurant.modules.contracte.StatusContracte;
import ro.prinezo.utils.noarch.Logger;

public final class ContractSheetWriter implements SheetRowWriter {
	private StatusContracte contract;

	public ContractSheetWriter(StatusContracte contract) {
		this.contract = contract;
	}

	@Override
	public final void writeRow(Object row, WritableSheet sheet, int rowIndex) {
		OrderedEntry record = (OrderedEntry) row;
		try {
			// Cells are added left to right. If one cell fails, the error is logged rather than
			// thrown, so the remaining cells of that row are skipped while the export goes on.
			sheet.addCell(new Label(0, rowIndex, record.group));
			sheet.addCell(new Label(1, rowIndex, record.name));
			sheet.addCell(new Label(2, rowIndex, record.surname));
			sheet.addCell(new Label(3, rowIndex, record.statusText));
			sheet.addCell(new Label(4, rowIndex, record.code));
			// The enabled flag is written as the text "Da" or "Nu", and the priority as its string
			// form, so 3 becomes "3".
			sheet.addCell(new Label(5, rowIndex, record.enabled ? "Da" : "Nu"));
			sheet.addCell(new Label(6, rowIndex, String.valueOf(record.priority)));
		} catch (RowsExceededException e) {
			Logger.logException(this, e);
		} catch (WriteException e) {
			Logger.logException(this, e);
		}
	}

	@Override
	public final String[] getHeaders() {
		return StatusContracte.getExportHeaders();
	}

	@Override
	public final void formatSheet(WritableSheet sheet, int fromRow, int toRow,
			int firstRow) {
	}

	@Override
	public final String getTitle() {
		return contract.getName();
	}

	@Override
	public final int getHeaderRowCount(WritableSheet sheet) {
		return 0;
	}
}
