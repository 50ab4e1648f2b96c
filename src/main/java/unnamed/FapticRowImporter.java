/*
 * Writes stock rows into a jxl sheet, one sheet row each: the label as text in column 0, then
 * scriptic quantity, factual quantity and value as number cells in columns 1 to 3. The headers are
 * the panel's column names at indexes 0, 1, 2 and 4, so they line up with those four cells. The
 * sheet title is the panel's name.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;

import ro.ixsanix.stocks.gui.StocFapticPanel;
import ro.prinezo.utils.noarch.Logger;

public final class FapticRowImporter implements SheetRowWriter {
	private StocFapticPanel panel;

	public FapticRowImporter(StocFapticPanel panel) {
		this.panel = panel;
	}

	@Override
	public void writeRow(Object row, WritableSheet sheet, int index) {
		StockRow r = (StockRow) row;
		try {
			sheet.addCell(new Label(0, index, r.label));
			sheet.addCell(new jxl.write.Number(1, index, r.scripticQuantity));
			sheet.addCell(new jxl.write.Number(2, index, r.factualQuantity));
			sheet.addCell(new jxl.write.Number(3, index, r.value));
		} catch (WriteException e) {
			Logger.logException(this, e);
		}
	}

	@Override
	public String[] getHeaders() {
		return new String[] { StocFapticPanel.columnNames[0], StocFapticPanel.columnNames[1], StocFapticPanel.columnNames[2], StocFapticPanel.columnNames[4] };
	}

	@Override
	public String getTitle() {
		return panel.getName();
	}

	@Override
	public int getHeaderRowCount(WritableSheet sheet) {
		return 0;
	}

	@Override
	public void formatSheet(WritableSheet sheet, int firstDataRow, int lastDataRow, int firstDataColumn) {
	}
}
