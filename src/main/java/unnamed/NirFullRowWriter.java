/*
 * Writes one NirEntryFull as a spreadsheet row with jxl: text in columns 0 to 2 and 4, numbers in
 * column 3 and columns 5 to 9. Entries for which isFacturaOnly is false get nine more numeric
 * cells in columns 10 to 18, so those rows are 19 cells wide and the others 10. Title and headers
 * are only stored and returned, no header rows are reserved and the sheet is left unformatted.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.Number;
import jxl.write.WritableSheet;
import jxl.write.WriteException;

import ro.ixsanix.contabilitate.NirEntryFull;
import ro.prinezo.utils.noarch.Logger;

public final class NirFullRowWriter implements SheetRowWriter {

	private String title;
	private String[] columns;
	
	public NirFullRowWriter(String title, String[] columns) {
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
			ws.addCell(new Number(5, rowIndex, e.getPpuc()));
			ws.addCell(new Number(6, rowIndex, e.getValoareCumparare()));
			ws.addCell(new Number(7, rowIndex, e.getTvaFurnizorPerUm()));
			ws.addCell(new Number(8, rowIndex, e.getTvaFurnizorTotal()));
			ws.addCell(new Number(9, rowIndex, e.getTotalFactura()));
			// When isFacturaOnly is true the row ends at column 9, leaving columns 10 to 18 empty
			// rather than zero.
			if (!e.isFacturaOnly()) {
				ws.addCell(new Number(10, rowIndex, e.getAdaosProcent()));
				ws.addCell(new Number(11, rowIndex, e.getAdaosSuma()));
				ws.addCell(new Number(12, rowIndex, e.getPpuv()));
				ws.addCell(new Number(13, rowIndex, e.getTvaAferentAdaosComercial()));
				ws.addCell(new Number(14, rowIndex, e.getPpuvtva()));
				ws.addCell(new Number(15, rowIndex, e.getValoareaLaPretAmanuntFaraTva()));
				ws.addCell(new Number(16, rowIndex, e.getValoareaLaPretAmanuntCuTva()));
				ws.addCell(new Number(17, rowIndex, e.getTvaPerUMAmanunt()));
				ws.addCell(new Number(18, rowIndex, e.getTvaTotalAmanunt()));	
			}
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
