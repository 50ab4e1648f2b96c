/*
 * Writes one NirEntryFull as a six-cell spreadsheet row with jxl: text cells in columns 0 to 2, 4
 * and 5 and a numeric cell from getCant in column 3. Title and headers are only stored and
 * returned, no header rows are reserved and the sheet is left unformatted.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.Number;
import jxl.write.WritableSheet;
import jxl.write.WriteException;

import ro.ixsanix.contabilitate.NirEntryFull;
import ro.prinezo.utils.noarch.Logger;

public final class NirBasicRowWriter implements SheetRowWriter {

	private String title;
	private String[] columns;
	
	public NirBasicRowWriter(String title, String[] columns) {
		this.title = title;
		this.columns = columns;
	}
	
	@Override
	public final void writeRow(Object obj, WritableSheet ws, int rowIndex) {
		NirEntryFull e = (NirEntryFull)obj;
		try
		{
			ws.addCell(new Label(0, rowIndex, e.getNrCrtFull()));
			ws.addCell(new Label(1, rowIndex, e.getDenumireProdus()));
			ws.addCell(new Label(2, rowIndex, e.getUm()));
			ws.addCell(new Number(3, rowIndex, e.getCant()));
			ws.addCell(new Label(4, rowIndex, e.getMagazie()));
			ws.addCell(new Label(5, rowIndex, e.getCodBare()));
		}
		catch (WriteException we)
		{
			Logger.logException(this, we);
		}
	}
	
	@Override
	public final String[] getHeaders() {
		return columns;
	}

	@Override
	public final String getTitle() {
		return title;
	}

	@Override
	public final int getHeaderRowCount(WritableSheet ws) {
		return 0;
	}

	@Override
	public final void formatSheet(WritableSheet ws, int startRow, int startCol,
			int endCol) {
	}
}
